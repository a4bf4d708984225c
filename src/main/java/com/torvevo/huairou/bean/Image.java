/*
 * Describes one image entry: thumbnail and large urls, a caption, a link url, a type, an optional
 * nested Content and a display duration.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class Image implements Serializable {
	private String imgUrl;
	private String imgUrlBig;
	private String desc;
	private String linkUrl;
	private int duration;// 秒
	private int type;
	private Content content;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrlBig() {
		return imgUrlBig;
	}

	public void setImgUrlBig(String imgUrlBig) {
		this.imgUrlBig = imgUrlBig;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Converts the stored seconds to milliseconds, e.g. a duration of 5 gives 5000, and an unset
	 * duration gives 0.
	 */
	public int getDurationMS() {
		return duration * 1000;
	}
}
