/*
 * Decodes a local image file into a Bitmap, and on OutOfMemoryError retries with the sample size
 * doubled.
 */
package com.torvevo.huairou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 本地图片解码（不是 Universal-Image-Loader）。
 */
public class ImageLoader {

	/**
	 * 解码文件，内存不足时把采样率加倍重试；opts 为 null 时按默认参数解码。解码失败返回 null。
	 */
	public static Bitmap safeDecodeBimtapFile(File file, BitmapFactory.Options opts) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options options = opts != null ? opts : new BitmapFactory.Options();
		if (options.inSampleSize < 1) {
			options.inSampleSize = 1;
		}
		// Up to five tries with sample sizes 1, 2, 4, 8 and 16 when starting at 1, then null; a
		// caller's opts object is changed in place.
		for (int i = 0; i < 5; i++) {
			try {
				return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			} catch (OutOfMemoryError e) {
				options.inSampleSize *= 2;
			}
		}
		return null;
	}
}
