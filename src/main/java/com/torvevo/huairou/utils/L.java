/*
 * Forwards info, debug and warning messages to android.util.Log only while the public static DEBUG
 * flag is true. A null message is logged as the text null.
 */
package com.torvevo.huairou.utils;

import android.util.Log;

/**
 * 日志工具，DEBUG 为 false 时不输出。
 */
public class L {

	public static boolean DEBUG = true;

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			Log.w(tag, String.valueOf(msg));
		}
	}
}
