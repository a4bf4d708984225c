// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) interface IWXAPI: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	void unregisterApp();

	boolean isWXAppInstalled();

	/** Returns whether the request was handed on. */
	boolean sendReq(BaseReq req);

	/** Passes the answer an intent carries to the handler; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
