/*
 * Wraps one private SharedPreferences file, named at construction, with typed put and get helpers,
 * and each put commits at once.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description 本地存信息
 *
 */
public class SharedPreferencesHelper {
	
	public static final  String FONT_SIZE = "fontSize";
	public static final  String FILE_NAME_FONT = "font";
	
	
	Context context;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	
	public SharedPreferencesHelper(Context context,String fileName) {
		super();
		this.context = context;
		this.sp = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public void putValue(String key,String value) {
		// A fresh editor is taken for each write and committed synchronously, so the value is on
		// disk when the method returns.
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public void putValue(String key,long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public void putValue(String key,Boolean value) {
		editor = sp.edit();
		// A null Boolean is unboxed here and throws NullPointerException.
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public String getValue(String key) {
		// A missing key yields an empty string rather than null; getLongValue likewise returns 0
		// for a missing key.
		return sp.getString(key, "");
	}
	
	public long getLongValue(String key) {
		return sp.getLong(key, 0);
	}
	
	public int getIntValue(String key,int defaultValue) {
		return sp.getInt(key, defaultValue);
	}
	
	public boolean getBooleanValue(String key,Boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}
}
