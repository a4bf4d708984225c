/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with typed put and get
 * methods. Each put writes a single key and commits at once. Each get returns a fixed default, or
 * one the caller gives, when the key is missing.
 */
package com.torvevo.huairou.ui.smallvideo.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
	Context context;
	SharedPreferences.Editor editor;
	SharedPreferences sp;

	/**
	 * 字体大小是否为大字体
	 */
	public final static String FONT_SIZE = "fontSize";

	/**
	 * 字体设置对应的文件名
	 */
	public final static String FILE_NAME_FONT = "font";

	public SharedPreferencesHelper(Context context, String fileName) {
		this.context = context;
		sp = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Every put replaces this editor with a fresh one, so the editor created here is never
		// used to write.
		editor = sp.edit();
	}

	public void putValue(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks until the file is saved, so the value is stored
		// by the time put returns.
		editor.commit();
	}

	public void putValue(String key, long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putValue(String key, Boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public String getValue(String key) {
		// A missing key returns an empty string rather than null.
		return sp.getString(key, "");
	}

	public long getLongValue(String key) {
		// A missing key returns 0.
		return sp.getLong(key, 0);
	}

	public int getIntValue(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}

	public boolean getBooleanValue(String key, Boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}

}
