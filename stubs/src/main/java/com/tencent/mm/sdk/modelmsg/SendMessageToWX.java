// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) class SendMessageToWX: share a message to WeChat.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
	public static final int TYPE = 2;

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/** 0 a chat (朋友), 1 the moments (朋友圈). */
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
