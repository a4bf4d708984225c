/*
 * Plain Serializable holder for one comment with all fields as strings; userPhoto can be set but
 * has no getter, and releaseTime is kept as text, not parsed.
 */
package com.torvevo.huairou.ui.house.bean;

import java.io.Serializable;

/**
 * 房产内容的一条评论 (contentComment 接口的一个 COMMENT)
 */
public class Comment implements Serializable {
	private String username;
	private String userPhoto;
	private String description;
	private String releaseTime;
	/**
	 * Separate from username; both are stored exactly as given.
	 */
	private String userNickname;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}
}
