/*
 * File record that adds an md5 string to the inherited UploadFile fields, with a plain getter and
 * setter.
 */
package com.torvevo.huairou.ui.smallvideo.bean;

import com.torvevo.huairou.ui.baoliao.bean.UploadFile;

/**
 * 小视频上传任务里的一个文件（upload.db 的一行）：爆料的 UploadFile 各项，另加文件的 md5。
 */
public class UploadVideoFile extends UploadFile {

	private String md5;

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
