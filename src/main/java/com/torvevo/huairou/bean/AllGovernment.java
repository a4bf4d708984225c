/*
 * Holds one entry's record as plain fields, with a getter and a setter for each and no logic of
 * its own. Every setter stores its argument as given and every getter returns the stored value, so
 * nothing is checked, trimmed or derived. It implements Serializable, so the whole record can be
 * written out and read back along with whatever holds it, such as the list in GovernmentContent.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class AllGovernment implements Serializable{

	/**
	 * resourceId and id are separate ints: neither is derived from the other, and both read 0
	 * until set.
	 */
	private int resourceId;

	private int id;

	private String name;

	private int categoryId;

	private String introduce;

	private int lconResourceId;

	private int focusPictureid;

	private int sort;

	private int subscribeNum;

	private int browseNum;

	private String tags;

	/**
	 * Publication for the wap and app targets is kept as two independent pairs. Each pair has a
	 * time held as a String, in whatever format the caller supplies and never parsed here, and an
	 * int status whose values this class does not interpret.
	 */
	private String wapPublishTime;

	private int wapPublishStatus;

	private String appPublishTime;

	private int appPublishStatus;

	/**
	 * Creation and modification times are plain Strings too, so comparing or ordering by them
	 * depends on the format the caller stored.
	 */
	private String creationTime;

	private String modificationTime;

	/**
	 * The three image paths are stored independently of the numeric ids above, and setting
	 * lconResourceId or focusPictureid fills no path.
	 */
	private String lconImagePath;
	
	private String imagePath;
	
	private String focusImagePath;

	private int defaultEdit;

	public int getDefaultEdit() {
		return defaultEdit;
	}

	public void setDefaultEdit(int defaultEdit) {
		this.defaultEdit = defaultEdit;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public int getLconResourceId() {
		return lconResourceId;
	}

	public void setLconResourceId(int lconResourceId) {
		this.lconResourceId = lconResourceId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getFocusPictureid() {
		return focusPictureid;
	}

	public void setFocusPictureid(int focusPictureid) {
		this.focusPictureid = focusPictureid;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getSubscribeNum() {
		return subscribeNum;
	}

	public void setSubscribeNum(int subscribeNum) {
		this.subscribeNum = subscribeNum;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getWapPublishTime() {
		return wapPublishTime;
	}

	public void setWapPublishTime(String wapPublishTime) {
		this.wapPublishTime = wapPublishTime;
	}

	public int getWapPublishStatus() {
		return wapPublishStatus;
	}

	public void setWapPublishStatus(int wapPublishStatus) {
		this.wapPublishStatus = wapPublishStatus;
	}

	public String getAppPublishTime() {
		return appPublishTime;
	}

	public void setAppPublishTime(String appPublishTime) {
		this.appPublishTime = appPublishTime;
	}

	public int getAppPublishStatus() {
		return appPublishStatus;
	}

	public void setAppPublishStatus(int appPublishStatus) {
		this.appPublishStatus = appPublishStatus;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(String modificationTime) {
		this.modificationTime = modificationTime;
	}

	public String getLconImagePath() {
		return lconImagePath;
	}

	public void setLconImagePath(String lconImagePath) {
		this.lconImagePath = lconImagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFocusImagePath() {
		return focusImagePath;
	}

	public void setFocusImagePath(String focusImagePath) {
		this.focusImagePath = focusImagePath;
	}
	

}
