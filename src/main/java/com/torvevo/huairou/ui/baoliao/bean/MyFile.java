/*
 * A File that also carries an integer type code, set by each constructor alongside the path it
 * wraps.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import java.io.File;
import java.net.URI;

/**
 * 
 * 增加了属性fileType,标记文件是图片，音频，还是视频
 *
 */
public class MyFile extends File {

	private static final long serialVersionUID = 1L;
	private int fileType;



	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public MyFile(File dir, int fileType) {
		super(dir.getAbsolutePath());
		this.fileType = fileType;
	}

	public MyFile(File dir, String name, int fileType) {
		super(dir, name);
		this.fileType = fileType;
	}

	public MyFile(String dirPath, String name, int fileType) {
		super(dirPath, name);
		this.fileType = fileType;
	}

	public MyFile(String path, int fileType) {
		super(path);
		this.fileType = fileType;
	}

	public MyFile(URI uri, int fileType) {
		super(uri);
		this.fileType = fileType;
	}

	/**
	 * Classifies by suffix and ignores this object's own fileType: .png or .jpg give 1, .amr gives
	 * 2, .mp4 gives 3, and anything else gives -1; the match is case-sensitive, so photo.JPG
	 * yields -1.
	 */
	public int getFileType(File f) {
		if (f.getName().endsWith(".png") || f.getName().endsWith(".jpg")) {
			return 1;
		} else if (f.getName().endsWith(".mp4")) {
			return 3;
		} else if (f.getName().endsWith(".amr")) {
			return 2;
		} else {
			return -1;
		}
	}
}
