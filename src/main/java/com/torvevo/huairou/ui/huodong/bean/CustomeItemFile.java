/*
 * Serializable description of an uploaded file answer: resource id, transcode status, video width
 * and height, file URL and cover URL. Only the URL and cover URL can be read back; the other
 * fields have setters but no getters.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

public class CustomeItemFile implements Serializable {
	private int resourceId;
	private int transcodeStatus;
	private int videoWidth;
	private int videoHeight;
	private String url;
	private String coverUrl;

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setTranscodeStatus(int transcodeStatus) {
		this.transcodeStatus = transcodeStatus;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
}
