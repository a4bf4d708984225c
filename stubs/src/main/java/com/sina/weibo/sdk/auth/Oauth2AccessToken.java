// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth) class Oauth2AccessToken: a Weibo sign-in token.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
	private String uid;
	private String token;
	/** When the token runs out, in milliseconds since 1970; 0 when unknown. */
	private long expiresTime;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/** A token is good while it is set and not yet expired. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
	}
}
