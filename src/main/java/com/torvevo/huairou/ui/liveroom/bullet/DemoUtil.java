/*
 * Static helpers: a blank-string test, and a short toast that does nothing when the context is
 * null or the text is blank.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import android.content.Context;
import android.widget.Toast;

/**
 * 云巴弹幕用到的小工具：判空、提示
 */
public class DemoUtil {

	/**
	 * Whitespace-only text counts as empty, so "  " returns true.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static void showToast(String msg, Context context) {
		if (context == null || isEmpty(msg)) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
