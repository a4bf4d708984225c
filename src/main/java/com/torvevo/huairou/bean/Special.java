/*
 * Describes a special: id, title, image, publish time, summary, share url and its columns. As a
 * Shareable it gives the share dialog its title, summary and image, while getId and getShareUrl
 * serve both the bean and the interface.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

public class Special implements Serializable, Shareable {
	private int id;
	private String title;
	private String imgUrl;
	private String publishTime;
	private String summary;
	private String shareUrl;
	private List<Column> columns;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	@Override
	public String getShareTitle() {
		return title;
	}

	@Override
	public String getShareSubTitle() {
		return summary;
	}

	@Override
	public String getShareImg() {
		return imgUrl;
	}

	@Override
	public int getContentType() {
		// The content type comes from Content.Type.SPECIAL rather than a stored field, so every
		// Special reports the same value.
		return Content.Type.SPECIAL.value();
	}
}
