// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) class BaseResp: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public String errStr;

	/** The kind of request this answers (1 sign-in, 2 message, 5 pay). */
	public abstract int getType();
}
