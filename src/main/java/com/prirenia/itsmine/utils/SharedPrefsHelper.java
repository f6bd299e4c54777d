/*
 * Stores, removes and reads boolean flags in a named, private SharedPreferences file, keyed by the
 * decimal text of an Integer.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPrefsHelper
 * 		关于存储在xml里的boolean标志的数据操作
 * 
 *
 */
public class SharedPrefsHelper {

	private Context context;

	public SharedPrefsHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 保存一个boolean标志
	 * 
	 */
	public void saveFlag(Integer key, boolean value, String sharedKey) throws Exception {
		// sharedKey names the preferences file, and MODE_PRIVATE keeps that file to this app.
		SharedPreferences sp = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The key is stored as text, so key 7 becomes "7", and a null key becomes "null".
		editor.putBoolean(String.valueOf(key), value);
		// commit writes to storage before it returns, unlike apply.
		editor.commit();
	}

	/**
	 * 删除一个boolean字段
	 * 
	 */
	public void removeFlag(Integer key, String sharedKey) throws Exception {
		SharedPreferences sp = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(String.valueOf(key));
		editor.commit();
	}

	/**
	 * 获取一个记录flag的Map，默认值为false
	 */
	public Map<String, Boolean> getFlagMap(Integer key, String sharedKey) {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		SharedPreferences sp = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
		// The map always holds the single entry "flag", which is false when the key was never
		// saved or was removed. For example, after saveFlag(7, true, "x"), getFlagMap(7, "x")
		// gives flag=true.
		map.put("flag", sp.getBoolean(String.valueOf(key), false));
		return map;
	}

}
