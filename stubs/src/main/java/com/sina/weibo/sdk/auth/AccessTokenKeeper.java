// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth) class AccessTokenKeeper: keeps the Weibo token in preferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private AccessTokenKeeper() {
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		// The Weibo SDK also saves refresh_token here; this stub writes only these three.
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}
}
