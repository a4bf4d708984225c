/*
 * Holds one comment or live room guest speech with plain getters and setters, and converts itself
 * into a TopComment for liking. The two converters differ in which id they send and which type
 * they tag. An ordinary comment is keyed by its String id, and a guest speech by its int speechId.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
	/**
	 * Stored as a String, unlike memberId and speechId, so toTopComment passes it on without
	 * conversion.
	 */
	private String id;
	private int memberId;
	private int topCount;
	private int speechId;
	private int stickStatus;
	private int commentCount;
	private String memberName;
	private String memberImg;
	private String createTime;
	private String text;
	private String roleName;
	private String videoUrl;
	private String videoUrlpicture;
	/**
	 * Stays null when no pictures were given; nothing in this class checks it.
	 */
	private List<String> pictureList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public void setSpeechId(int speechId) {
		this.speechId = speechId;
	}

	public void setStickStatus(int stickStatus) {
		this.stickStatus = stickStatus;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoUrlpicture(String videoUrlpicture) {
		this.videoUrlpicture = videoUrlpicture;
	}

	public void setPictureList(List<String> pictureList) {
		this.pictureList = pictureList;
	}

	public int getTopCount() {
		return topCount;
	}

	public int getSpeechId() {
		return speechId;
	}

	public int getStickStatus() {
		return stickStatus;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getVideoUrlpicture() {
		return videoUrlpicture;
	}

	public List<String> getPictureList() {
		return pictureList;
	}

	public TopComment toTopComment() {
		// Sets only commentId and contentType; every other TopComment field keeps the value the
		// constructor gives it.
		TopComment topComment = new TopComment();
		topComment.setCommentId(id);
		topComment.setContentType(TopComment.TYPE_COMMENT);
		return topComment;
	}

	/** a guest speech of a live room is liked under its speech id */
	public TopComment toLiveRoomTopComment() {
		TopComment topComment = new TopComment();
		// The int is turned into text to fit the same commentId slot, so speechId 42 becomes "42"
		// and an unset speechId becomes "0".
		topComment.setCommentId(String.valueOf(speechId));
		topComment.setContentType(TopComment.TYPE_GUEST_SPEECH);
		return topComment;
	}
}
