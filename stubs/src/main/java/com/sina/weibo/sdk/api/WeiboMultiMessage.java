// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api) class WeiboMultiMessage: one Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
