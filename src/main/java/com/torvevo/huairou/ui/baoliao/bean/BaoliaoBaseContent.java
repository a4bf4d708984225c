/*
 * Serializable model of the fields a report shares, with plain accessors and two helpers that tidy
 * the message text for display. getMessageTrim turns a null message into an empty string, and
 * cutMessage builds on it, so neither helper ever returns null.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 报料的公共内容: 文字、标题、地址、经纬度、标签和报料人信息.
 */
public class BaoliaoBaseContent implements Serializable {
	/**
	 * Pinned so that serialized copies stay readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String message;
	private String title;
	private String address;
	private double longitude;
	private double latitude;
	private String tags;
	private String userid;
	private int useridentity;
	private String username;
	private String usernickname;
	private String phone;
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getUseridentity() {
		return useridentity;
	}

	public void setUseridentity(int useridentity) {
		this.useridentity = useridentity;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	// 去掉首尾空白的文字
	public String getMessageTrim() {
		// A null message becomes an empty string, so callers need no null check.
		return message == null ? "" : message.trim();
	}

	// 截取文字的前 length 个字符, 较长时加 "..."
	public String cutMessage(int length) {
		// Trimming first means leading spaces do not use up the length.
		String s = getMessageTrim();
		// Example with length 5: "  hello world " trims to "hello world" (11 characters) and
		// returns "hello..."; "hi" comes back unchanged.
		if (s.length() > length) {
			return s.substring(0, length) + "...";
		}
		return s;
	}
}
