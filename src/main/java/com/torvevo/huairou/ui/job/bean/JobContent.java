/*
 * Serializable bean for one job posting or job-seeking entry, filled through setters, that also
 * acts as a Shareable: the share title, subtitle and image come straight from the title,
 * description and videoScreenshot fields, and the content type is fixed at 0.
 */
package com.torvevo.huairou.ui.job.bean;

import com.torvevo.huairou.bean.Shareable;
import java.io.Serializable;

/**
 * 招聘 / 求职.
 */
public class JobContent implements Serializable, Shareable {
	private int id;
	private int picFileId;
	private String title;
	private String createTime;
	private String nickName;
	private String description;
	private String shareUrl;
	private String videoScreenshot;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getVideoScreenshot() {
		return videoScreenshot;
	}

	public void setVideoScreenshot(String videoScreenshot) {
		this.videoScreenshot = videoScreenshot;
	}

	/**
	 * Each share getter reads its field at call time, so a later setter call changes what is
	 * shared.
	 */
	@Override
	public String getShareTitle() {
		return title;
	}

	@Override
	public String getShareSubTitle() {
		return description;
	}

	@Override
	public String getShareImg() {
		return videoScreenshot;
	}

	@Override
	public int getContentType() {
		return 0;
	}
}
