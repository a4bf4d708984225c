/*
 * Writes a string under a key into the app-private preferences file named by PREFS_NAME.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 云巴订阅/发布记录（最近的 topic）存在 SharedPreferences 里
 */
public class SharePrefsHelper {
	private static final String PREFS_NAME = "yunba_bullet";

	public static void setString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// apply() updates memory at once and writes to disk in the background, so the caller
		// neither waits nor sees a failure.
		prefs.edit().putString(key, value).apply();
	}
}
