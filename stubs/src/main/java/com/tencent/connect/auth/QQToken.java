// Stand-in for the QQ SDK (com.tencent.connect.auth) class QQToken: the session handed to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
