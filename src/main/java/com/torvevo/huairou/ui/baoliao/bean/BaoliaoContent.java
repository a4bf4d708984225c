/*
 * Serializable report model used in lists and for sharing: text, place, media links and counters,
 * with has-methods that tell which optional parts are present. The string checks use
 * TextUtils.isEmpty, so null and "" both count as absent. The list checks need a non-null,
 * non-empty list, so calling get(0) after a true result cannot fail. As a Shareable it offers the
 * title, the message and an image, taking the first picture and falling back to the video
 * screenshot.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import android.text.TextUtils;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Shareable;
import java.io.Serializable;
import java.util.List;

/**
 * 报料.
 */
public class BaoliaoContent implements Serializable, Shareable {
	private int id;
	private int audioId;
	private int status;
	private int commentTotal;
	private String title;
	private String tags;
	private String address;
	private String username;
	private String usernickname;
	private String time;
	/**
	 * Holds a single picture URL; BaoliaoListAdapter uses it only when imgUrlList is empty.
	 */
	private String imgUrl;
	private String message;
	private String videoId;
	private String videoUrl;
	private String picFileId;
	private String userPhoto;
	private String reply;
	private String shareUrl;
	private String videoScreenshot;
	private double longitude;
	private double latitude;
	/**
	 * Picture URLs in display order; index 0 serves as the list thumbnail and as the share image.
	 */
	private List<String> imgUrlList;
	private List<BaoLVideo> videoList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setPicFileId(String picFileId) {
		this.picFileId = picFileId;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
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

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public List<String> getImgUrlList() {
		return imgUrlList;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public List<BaoLVideo> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<BaoLVideo> videoList) {
		this.videoList = videoList;
	}

	public boolean hasAddress() {
		// BaoliaoListAdapter hides the address line when this returns false.
		return !TextUtils.isEmpty(address);
	}

	public boolean hasUsername() {
		return !TextUtils.isEmpty(username);
	}

	public boolean hasTime() {
		return !TextUtils.isEmpty(time);
	}

	public boolean hasReplay() {
		return !TextUtils.isEmpty(reply);
	}

	public boolean hasTags() {
		return !TextUtils.isEmpty(tags);
	}

	public boolean hasMsg() {
		// Text made only of whitespace counts as present, since isEmpty checks only for null or
		// zero length.
		return !TextUtils.isEmpty(message);
	}

	public boolean hasImgList() {
		// Returns false for both null and an empty list, so callers can read element 0 right after
		// a true result.
		return imgUrlList != null && imgUrlList.size() > 0;
	}

	public boolean hasVideoList() {
		// Follows the same rule as hasImgList: null and empty both give false.
		return videoList != null && videoList.size() > 0;
	}

	@Override
	public String getShareTitle() {
		// The share title and subtitle reuse the report's title and message as they are, null
		// included.
		return title;
	}

	@Override
	public String getShareSubTitle() {
		return message;
	}

	@Override
	public String getShareImg() {
		// Example: images [a.jpg] give a.jpg, while a null or empty image list gives
		// videoScreenshot, which may itself be null.
		return hasImgList() ? imgUrlList.get(0) : videoScreenshot;
	}

	/** 报料 earns no share points */
	@Override
	public int getContentType() {
		return 0;
	}
}
