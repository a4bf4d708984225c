package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

/**
 * 上传资源的结果 (Gson: uploadResource 返回的 data)：图片得 pictureId，视频得 streamId
 */
public class UploadPicBean implements Serializable {
	private int pictureId;
	private int streamId;

	public int getPictureId() {
		return pictureId;
	}

	public int getStreamId() {
		return streamId;
	}
}
