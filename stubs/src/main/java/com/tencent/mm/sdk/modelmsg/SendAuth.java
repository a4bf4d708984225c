// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) class SendAuth: sign-in with WeChat.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	public static final int TYPE = 1;

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		/** Handed back unchanged in Resp.state. */
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
		/** The code to trade for an access_token; set only when the user agreed. */
		public String code;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
