/*
 * Describes one option of a Vote: its id, vote count, percentage, title, image and whether it is
 * preselected by default.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class VoteItem implements Serializable {
	private int itemId;
	private int count;
	/**
	 * A whole number, so a share such as 33.3 must be rounded before it is set.
	 */
	private int percent;
	private String title;
	private String image;
	private boolean isDefault;

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getItemId() {
		return itemId;
	}

	public int getCount() {
		return count;
	}

	public int getPercent() {
		return percent;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Getter for isDefault; with setIsDefault it keeps the "is" prefix on both sides.
	 */
	public boolean isDefault() {
		return isDefault;
	}
}
