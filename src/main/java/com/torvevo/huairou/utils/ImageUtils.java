/*
 * Sets an ImageView's height so that, at screen width, it keeps an image's aspect ratio, taken
 * from a bitmap or from an explicit width and height. getImageWidthHeightFromRes gets a resource's
 * size from its bounds, then from the drawable's intrinsic size, and finally falls back to 16:9.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 按图片宽高比设置 ImageView 的高度（宽度为屏幕宽）。
 */
public class ImageUtils {

	/**
	 * 资源图片的宽高写入 wh[0]、wh[1]；取不到时按 16:9
	 */
	public static void getImageWidthHeightFromRes(Context context, int resId, int[] wh) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, so no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		int width = options.outWidth;
		int height = options.outHeight;
		if (width <= 0 || height <= 0) {
			try {
				// Reached for resources BitmapFactory cannot read, such as XML drawables.
				Drawable drawable = context.getResources().getDrawable(resId);
				width = drawable.getIntrinsicWidth();
				height = drawable.getIntrinsicHeight();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (width <= 0 || height <= 0) {
			width = 16;
			height = 9;
		}
		wh[0] = width;
		wh[1] = height;
	}

	public static void setImageViewRatio(Context context, ImageView imageView, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		setImageViewRatio(context, imageView, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * 高度 = 屏幕宽 * height / width
	 */
	public static void setImageViewRatio(Context context, ImageView imageView, int width, int height) {
		if (imageView == null || width <= 0 || height <= 0) {
			return;
		}
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Widened to long so screenWidth * height cannot overflow int; with a 1080 px screen, 9 *
		// 1080 / 16 = 607 after truncation.
		int viewHeight = (int) ((long) screenWidth * height / width);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// A view not yet attached to a parent may have no params; then new ones fill the width.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		} else {
			params.height = viewHeight;
		}
		imageView.setLayoutParams(params);
	}
}
