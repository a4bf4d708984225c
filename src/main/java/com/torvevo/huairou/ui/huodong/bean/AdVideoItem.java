/*
 * Serializable holder for an advertising video: resource id, transcode status, play URL and cover
 * URL, all filled through setters; only the URL can be read back.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

public class AdVideoItem implements Serializable {
	private int resourceId;
	private int transcodeStatus;
	private String url;
	private String coverUrl;

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setTranscodeStatus(int transcodeStatus) {
		this.transcodeStatus = transcodeStatus;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
}
