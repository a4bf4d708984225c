/*
 * Describes one activity as shown in a list: identifiers, counts, name, time strings, picture,
 * status, address, city and sponsor links. Apart from accessors it can turn itself into a Content
 * for sharing, copying the id, name, description, picture and share url into a new object.
 */
package com.torvevo.huairou.bean;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class HuodongListItem implements Serializable {
	private int id;
	private int participantsNumber;
	private int checkStatus;
	private String activityName;
	/**
	 * startTime and endTime are kept as the strings received; this class does no date parsing.
	 */
	private String startTime;
	private String endTime;
	private String subject;
	private String form;
	private String pictureUrl;
	/**
	 * status is a String while checkStatus is an int; the two are set separately and nothing here
	 * relates them.
	 */
	private String status;
	private String description;
	private String address;
	private String city;
	private String shareUrl;
	private List<SponsorUrlListItem> sponsorUrlList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParticipantsNumber() {
		return participantsNumber;
	}

	public void setParticipantsNumber(int participantsNumber) {
		this.participantsNumber = participantsNumber;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public List<SponsorUrlListItem> getSponsorUrlList() {
		return sponsorUrlList;
	}

	public void setSponsorUrlList(List<SponsorUrlListItem> sponsorUrlList) {
		this.sponsorUrlList = sponsorUrlList;
	}

	/** the activity as shareable content; null when it has no share url */
	public Content getContentShare() {
		// TextUtils.isEmpty is true for both null and "", so an activity with no share url or an
		// empty one yields null and callers must check before sharing.
		if (TextUtils.isEmpty(shareUrl)) {
			return null;
		}
		Content content = new Content();
		// The same id goes into both the id and the contentId of the Content, and the type is
		// fixed to ACTIVITY whatever subject or form hold.
		content.setId(id);
		content.setContentId(id);
		content.setType(Content.Type.ACTIVITY);
		content.setTitle(activityName);
		// A null name, description or picture is passed through as is; only the share url is
		// checked.
		content.setSummary(description);
		content.setImgUrl(pictureUrl);
		content.setShareUrl(shareUrl);
		return content;
	}
}
