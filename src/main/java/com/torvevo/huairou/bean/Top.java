/*
 * Records, in the local xUtils table "top", which content the user has already liked, so a second
 * like of the same item can be detected.
 */
package com.torvevo.huairou.bean;

import org.xutils.db.annotation.Table;

/**
 * 已点赞的内容（本地记录，防止重复点赞）.
 */
@Table(name = "top")
public class Top {
	/**
	 * Row key of the table; the liked item itself is identified by contentId paired with
	 * contentType.
	 */
	@org.xutils.db.annotation.Column(name = "id", isId = true)
	private int id;
	@org.xutils.db.annotation.Column(name = "contentId")
	private int contentId;
	@org.xutils.db.annotation.Column(name = "contentType")
	private int contentType;

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
}
