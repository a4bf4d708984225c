/*
 * Records, in the local xUtils table "top_comment", a liked comment or a liked guest speech, told
 * apart by contentType.
 */
package com.torvevo.huairou.bean;

import org.xutils.db.annotation.Table;

/**
 * 已点赞的评论 / 直播间嘉宾发言（本地记录）.
 */
@Table(name = "top_comment")
public class TopComment {
	@org.xutils.db.annotation.Column(name = "id", isId = true)
	private int id;
	/**
	 * Stored as a String, unlike Top's int contentId, so ids must match as exact text.
	 */
	@org.xutils.db.annotation.Column(name = "commentId")
	private String commentId;
	@org.xutils.db.annotation.Column(name = "contentType")
	private int contentType;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * Values for contentType: TYPE_COMMENT is 1, TYPE_GUEST_SPEECH is 2.
	 */
	public static final int TYPE_COMMENT = 1;
	public static final int TYPE_GUEST_SPEECH = 2;
}
