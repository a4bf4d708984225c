/*
 * Holds the shared Universal-Image-Loader instance and three display presets as interface
 * constants, which classes use by name. All presets cache in memory and on disk, honour EXIF
 * orientation and use RGB_565 bitmaps at two bytes per pixel. They differ only in the displayer:
 * plain, circular, or corners rounded by 10.
 */
package com.torvevo.huairou.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal-Image-Loader 的共用实例和显示参数（App 中初始化）。
 */
public interface ImageLoaderInterface {

	/**
	 * Read once when the interface is initialised; getInstance returns the same loader each time.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 一般图片：内存和磁盘缓存
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * 头像：圆形显示
	 */
	DisplayImageOptions optionsPhoto = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new CircleBitmapDisplayer())
			.build();

	/**
	 * 列表缩略图：圆角显示
	 */
	DisplayImageOptions optionsXCRex = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(10))
			.build();
}
