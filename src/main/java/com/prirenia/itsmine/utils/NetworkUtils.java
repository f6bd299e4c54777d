/*
 * Checks network connectivity through ConnectivityManager and tells the user when there is none.
 * checkNetwork is the entry point. With no usable active network it shows a short popup through
 * PopupUtils. Otherwise it goes on to checkConnectedTypes, which runs the wifi check and the
 * mobile check for each radio that reports connected; those checks show a toast when the active
 * network is unavailable. openWirelessSettings opens the system wireless settings screen.
 */
package com.prirenia.itsmine.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.prirenia.itsmine.R;

/**
 * 关于网络的工具类，用法均已标注
 * 
 */
public class NetworkUtils {

	/**
	 * The constructor is private and throws, so the class is reached only through its static
	 * methods, even by reflection.
	 */
	private NetworkUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 检测当前网络状态
	 * 
	 */
	public static boolean checkNetwork(Context context, View anchor) throws Exception {
		boolean available = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, available stays false.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			available = connectivityManager.getActiveNetworkInfo().isAvailable();
		}
		if (!available) {
			// The popup is 100 by 30 dp, converted to pixels, and PopupUtils closes it by itself
			// 1200 ms later.
			PopupUtils.showPopup(context, anchor, R.string.t_no_netf, DimenUtils.dpToPx(context, 100),
					DimenUtils.dpToPx(context, 30)); // 网络异常
		} else {
			NetworkUtils.checkConnectedTypes(context);
		}
		return available;
	}

	/**
	 * check wifi or mobile
	 * 
	 */
	private static void checkConnectedTypes(Context context) throws Exception {
		// A device without a mobile or a wifi radio reports null for it.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取移动网络和WIFI网络连接状态
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Both checks below run when both radios report connected.
		if (mobile != null && mobile.isConnected()) {
			NetworkUtils.isMobileConnected(context);
		}
		if (wifi != null && wifi.isConnected()) {
			NetworkUtils.isWifiConnected(context);
		}
	}

	/**
	 * 打开网络设置界面
	 * 
	 */
	public static void openWirelessSettings(Activity activity) {
		// The action given here is replaced by ACTION_VIEW below; the explicit component picks the
		// settings screen.
		Intent intent = new Intent("/");
		ComponentName cm = new ComponentName("com.android.settings",
				"com.android.settings.WirelessSettings");
		intent.setComponent(cm);
		intent.setAction(Intent.ACTION_VIEW);
		// Request code 0, so the result comes back to the activity's onActivityResult with that
		// code.
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 判断wifi是否打开
	 * 
	 */
	public static boolean isWifiConnected(Context context) throws Exception {
		boolean flag = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统的
		NetworkInfo netInfo = mConnectivity.getActiveNetworkInfo();

		// wifi连接
		NetworkInfo wif = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The link counts as connected while it is still connecting.
		if (wif.isConnectedOrConnecting()) {
			flag = true;
		} else {
			flag = false;
		}
		// A missing or unavailable active network overrides the wifi state: it shows a toast and
		// returns false. For example, wifi that is connecting with no active network gives false.
		if (netInfo != null && netInfo.isAvailable()) {
		} else {
			Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断mobile是否打开
	 * 
	 */
	public static boolean isMobileConnected(Context context) {
		boolean flag = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统的
		NetworkInfo netInfo = mConnectivity.getActiveNetworkInfo();

		// mobile连接
		NetworkInfo mob = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mob.isConnectedOrConnecting()) {
			flag = true;
		} else {
			flag = false;
		}
		// Same override as in the wifi check: no available active network means a toast and false.
		if (netInfo != null && netInfo.isAvailable()) {
		} else {
			Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}
}
