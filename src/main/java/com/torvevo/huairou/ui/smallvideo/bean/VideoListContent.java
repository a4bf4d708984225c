package com.torvevo.huairou.ui.smallvideo.bean;

import java.io.Serializable;

public class VideoListContent implements Serializable {
	private int id;
	private int picFileId;
	private String title;
	private String createTime;
	private String nickName;
	private String description;
	private String videoScreenshot;
	private String keyWord;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPicFileId(int picFileId) {
		this.picFileId = picFileId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVideoScreenshot() {
		return videoScreenshot;
	}

	public void setVideoScreenshot(String videoScreenshot) {
		this.videoScreenshot = videoScreenshot;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
