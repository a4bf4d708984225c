// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api) class WebpageObject: the link of a Weibo share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
	public String defaultText;
}
