// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso) class SsoHandler: Weibo sign-in.
// There is no Weibo app on this device and Weibo's servers are out of reach, so authorize() ends in
// onFailure on the main thread; no token is ever made.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

	public SsoHandler(Activity activity) {
	}

	public void authorize(final WbAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(new WbConnectErrorMessage("未安装微博客户端，无法授权"));
			}
		});
	}

	/** Nothing was started for a result, so nothing comes back here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
