// Stand-in for the JPush SDK (cn.jpush.android.api) class JPushInterface: push notifications.
// There is no push service here: the device is never registered and no notification arrives; the
// calls only log what they would do.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
	private static final String TAG = "JPushInterface";
	private static boolean debugMode;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		log("init: no push service to register with");
	}

	public static void stopPush(Context context) {
		log("stopPush");
	}

	public static void resumePush(Context context) {
		log("resumePush");
	}

	private static void log(String msg) {
		if (debugMode) {
			Log.d(TAG, msg);
		}
	}
}
