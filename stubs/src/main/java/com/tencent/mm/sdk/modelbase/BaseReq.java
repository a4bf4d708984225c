// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) class BaseReq: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** Set by the caller to tell its requests apart. */
	public String transaction;

	/** The kind of request (1 sign-in, 2 message, 5 pay). */
	public abstract int getType();
}
