// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) class WXMediaMessage: the message being shared.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** What the message carries: a web page or a text. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
