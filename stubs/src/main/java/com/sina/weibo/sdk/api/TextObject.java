// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api) class TextObject: the text of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String text;
}
