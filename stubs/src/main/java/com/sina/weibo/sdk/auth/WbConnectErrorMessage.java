// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth) class WbConnectErrorMessage: why a Weibo sign-in failed.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
	private final String errorMessage;

	public WbConnectErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
