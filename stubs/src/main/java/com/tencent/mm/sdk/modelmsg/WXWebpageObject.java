// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) class WXWebpageObject: a web page link to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public WXWebpageObject(String url) {
		this.webpageUrl = url;
	}
}
