/*
 * Loads an image URL into an ImageView with Glide, caching on disk with DiskCacheStrategy.ALL, and
 * does nothing when the context or the view is null.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 加载网络图片。
 */
public class GlideUtils {

	public static void loaderImage(Context context, String url, ImageView imageView) {
		if (context == null || imageView == null) {
			return;
		}
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}
}
