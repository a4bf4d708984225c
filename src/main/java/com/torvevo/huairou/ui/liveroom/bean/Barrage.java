/*
 * Serializable record for one live-room bullet message: a type code, the sending member's id,
 * nickname and avatar URL, a count, an amount kept as a string, a picture URL and the text.
 * Getters and setters only store and return the fields, with no checks, so any field can be null
 * or zero.
 */
package com.torvevo.huairou.ui.liveroom.bean;

import java.io.Serializable;

public class Barrage implements Serializable {
	private int bulletType;
	private int memberId;
	private int number;
	private String name;
	private String memberNickname;
	private String memberImageUrl;
	private String amount;
	private String picUrl;
	private String textContent;
	/**
	 * A nested record of the same type. Because Barrage is Serializable, serializing an instance
	 * also serializes whatever instance is set here; null is allowed.
	 */
	private Barrage bullInfo;

	public int getBulletType() {
		return bulletType;
	}

	public void setBulletType(int bulletType) {
		this.bulletType = bulletType;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemberNickname() {
		return memberNickname;
	}

	public void setMemberNickname(String memberNickname) {
		this.memberNickname = memberNickname;
	}

	public String getMemberImageUrl() {
		return memberImageUrl;
	}

	public void setMemberImageUrl(String memberImageUrl) {
		this.memberImageUrl = memberImageUrl;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public Barrage getBullInfo() {
		return bullInfo;
	}

	public void setBullInfo(Barrage bullInfo) {
		this.bullInfo = bullInfo;
	}
}
