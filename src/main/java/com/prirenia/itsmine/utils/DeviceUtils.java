/*
 * Reads the device identifier from the system telephony service.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 关于设备信息的工具类，用法均已标注
 * 
 */
public class DeviceUtils {

	/**
	 * 获取deviceId需要用户授予权限
	 * 	需要在AndroidManifest.xml配置
	 * 
	 *       <pre>
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
	 *       </pre>
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the permission noted above, the telephony service refuses this call with a
		// SecurityException.
		return tm.getDeviceId();
	}
}
