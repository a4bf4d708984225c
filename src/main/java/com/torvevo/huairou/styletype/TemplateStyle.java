/*
 * Holds the template settings of a column or detail page: the style code as text, a content count,
 * and switches for showing the title, the more link, collection and share, and for supporting
 * comments, related videos and a description. Values are plain fields set through setters; style
 * and isSupportRelatedVideo can also be read back.
 */
package com.torvevo.huairou.styletype;

import java.io.Serializable;

/**
 * 模板样式：栏目或详情页的样式代码与显示开关.
 */
public class TemplateStyle implements Serializable {
	/**
	 * Kept as text; StyleType.typeTheme turns it into the numeric style code, giving 0 for null or
	 * non-numeric text.
	 */
	private String style;
	private int contentCount;
	private boolean isDisplayTitle;
	private boolean isDisplayMore;
	private boolean isDisplayCollection;
	private boolean isDisplayShare;
	private boolean isSupportComment;
	private boolean isSupportRelatedVideo;
	private boolean isSupportDescription;

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setContentCount(int contentCount) {
		this.contentCount = contentCount;
	}

	public void setIsDisplayTitle(boolean isDisplayTitle) {
		this.isDisplayTitle = isDisplayTitle;
	}

	public void setIsDisplayMore(boolean isDisplayMore) {
		this.isDisplayMore = isDisplayMore;
	}

	public void setIsDisplayCollection(boolean isDisplayCollection) {
		this.isDisplayCollection = isDisplayCollection;
	}

	public void setIsDisplayShare(boolean isDisplayShare) {
		this.isDisplayShare = isDisplayShare;
	}

	public void setIsSupportComment(boolean isSupportComment) {
		this.isSupportComment = isSupportComment;
	}

	public boolean isSupportRelatedVideo() {
		return isSupportRelatedVideo;
	}

	public void setIsSupportRelatedVideo(boolean isSupportRelatedVideo) {
		this.isSupportRelatedVideo = isSupportRelatedVideo;
	}

	public void setIsSupportDescription(boolean isSupportDescription) {
		this.isSupportDescription = isSupportDescription;
	}
}
