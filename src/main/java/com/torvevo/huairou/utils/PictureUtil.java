/*
 * Prepares images for upload. getFileLengh tells whether a file is at most 300 KB and can go
 * unchanged. fitSizeImg decodes a preview of roughly 480 px per side or less. compressImage writes
 * a JPEG at quality 80, at most about 1280 px per side, into a compress folder in the app cache.
 * Both decodes go through decodeSampled, which picks a power-of-two sample size and calls
 * ImageLoader.safeDecodeBimtapFile. deleteTempFile removes a file only when it lies directly in
 * that folder.
 */
package com.torvevo.huairou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvevo.huairou.base.App;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片处理：预览缩略图、压缩到临时文件、删除临时文件。
 */
public class PictureUtil {

	/**
	 * 不超过这个大小的图片直接上传，不压缩
	 */
	private static final long MAX_UPLOAD_SIZE = 300 * 1024;
	private static final int MAX_SIDE = 1280;
	private static final int THUMB_SIDE = 480;

	/**
	 * 文件是否小到可以不压缩
	 */
	public static boolean getFileLengh(String path) {
		File file = new File(path);
		// A missing file counts as too large; 307200 bytes passes and 307201 does not.
		return file.exists() && file.length() <= MAX_UPLOAD_SIZE;
	}

	/**
	 * 预览用的缩略图，解码失败返回 null
	 */
	public static Bitmap fitSizeImg(String path) {
		return decodeSampled(path, THUMB_SIDE);
	}

	/**
	 * 压缩为 JPEG 临时文件（长边不超过 1280），返回其路径
	 */
	public static String compressImage(String path) throws Exception {
		Bitmap bitmap = decodeSampled(path, MAX_SIDE);
		if (bitmap == null) {
			throw new Exception("cannot decode " + path);
		}
		File dir = getTempDir();
		File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} finally {
			// The stream is closed and the bitmap freed even when compress throws.
			fos.close();
			bitmap.recycle();
		}
		return out.getAbsolutePath();
	}

	/**
	 * 只删除 compressImage 生成的临时文件，用户原图不删
	 */
	public static void deleteTempFile(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		// Compares the parent folder with the temp folder, so a file in any other folder is left
		// alone.
		if (parent != null && parent.getAbsolutePath().equals(getTempDir().getAbsolutePath())) {
			file.delete();
		}
	}

	private static File getTempDir() {
		File base = App.getInstance().getExternalCacheDir();
		if (base == null) {
			base = App.getInstance().getCacheDir();
		}
		File dir = new File(base, "compress");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private static Bitmap decodeSampled(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing or non-image file leaves the sizes unset after the bounds-only decode, giving
		// null.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Integer division: with a 4000 px long side and maxSide 1280, 4000 and then 2000 are too
		// large, so sample ends at 4 and the long side becomes 1000.
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return ImageLoader.safeDecodeBimtapFile(new File(path), options);
	}
}
