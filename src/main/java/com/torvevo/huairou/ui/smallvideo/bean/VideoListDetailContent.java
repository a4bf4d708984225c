/*
 * Serializable holder for a video detail: id, title, message, share address, screenshot, and a
 * list of SmallVideoUrl entries. Only the video list can be read back; the other fields have
 * setters only.
 */
package com.torvevo.huairou.ui.smallvideo.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListDetailContent implements Serializable {
	private int id;
	private String title;
	private String message;
	private String shareUrl;
	private String videoScreenshot;
	/**
	 * Null until setVideos is called, and getVideos then returns null.
	 */
	private List<SmallVideoUrl> videos;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setVideoScreenshot(String videoScreenshot) {
		this.videoScreenshot = videoScreenshot;
	}

	public List<SmallVideoUrl> getVideos() {
		return videos;
	}

	public void setVideos(List<SmallVideoUrl> videos) {
		this.videos = videos;
	}
}
