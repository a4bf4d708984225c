// Stand-in for the QQ SDK (com.tencent.tauth) class Tencent: QQ sign-in and share.
// There is no QQ app on this device and QQ's servers are out of reach, so sign-in and share end in
// onError on the main thread, and there is never a session (no openid, no token).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	static final int ERROR_NO_QQ = -1;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		fail(listener, "未安装QQ，无法授权");
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		fail(listener, "未安装QQ，无法分享");
	}

	public void logout(Context context) {
		// there is never a session to drop
	}

	public boolean isSessionValid() {
		return false;
	}

	public String getOpenId() {
		return null;
	}

	public String getAccessToken() {
		return null;
	}

	public long getExpiresIn() {
		return 0;
	}

	public QQToken getQQToken() {
		return new QQToken(appId);
	}

	/** Nothing was started for a result, so nothing here is QQ's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	static void fail(final IUiListener listener, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(ERROR_NO_QQ, message));
			}
		});
	}
}
