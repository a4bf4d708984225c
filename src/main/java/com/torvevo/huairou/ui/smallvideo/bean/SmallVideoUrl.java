package com.torvevo.huairou.ui.smallvideo.bean;

import java.io.Serializable;

public class SmallVideoUrl implements Serializable {
	private String videoUrl;
	private int videoWidth;
	private int videoHeight;

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}
}
