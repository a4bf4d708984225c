// Stand-in for the Youzan shop SDK (com.youzan.sdk) class YouzanSDK: hands the app's own signed-in user to
// the Youzan shop pages. No Youzan server is reached: the user is kept here, and the callback follows on
// the main thread, so the caller goes on to open the shop page in its own web screen.
package com.youzan.sdk;

import android.os.Handler;
import android.os.Looper;

public final class YouzanSDK {
	private static YouzanUser user;

	private YouzanSDK() {
	}

	public static void asyncRegisterUser(YouzanUser youzanUser, final Callback callback) {
		user = youzanUser;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCallback();
			}
		});
	}
}
