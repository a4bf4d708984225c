// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api) class BaseMediaObject: what a Weibo share carries.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public Bitmap thumbImage;

	public void setThumbImage(Bitmap bitmap) {
		this.thumbImage = bitmap;
	}
}
