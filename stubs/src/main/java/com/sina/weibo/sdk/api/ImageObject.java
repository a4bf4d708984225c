// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api) class ImageObject: the picture of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
	public Bitmap image;

	public void setImageObject(Bitmap bitmap) {
		this.image = bitmap;
	}
}
