/*
 * Holds one advertisement item. setType maps the server's number to an Ad.Type through
 * Type.valueOf, so any number other than 6 or 7 leaves type null. topCount and shareUrl have
 * setters but no getters.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class Ad implements Serializable {
	private int id;
	private int topCount;
	private String title;
	private String imgUrl;
	private String link;
	private String adText;
	private String shareUrl;
	private Content content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAdText() {
		return adText;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/** 6 外链 (link), 7 内链 (content); other types show the ad text */
	public enum Type {
		Link(6), INNER_LINK(7);

		private int value;

		Type(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * Walks the constants in order and returns the first one with that value, so 7 gives
		 * INNER_LINK and 3 gives null. It sits beside the built-in valueOf(String), which looks
		 * constants up by name.
		 */
		public static Type valueOf(int value) {
			for (Type type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	private Type type;

	public Type getType() {
		return type;
	}

	/**
	 * Takes the raw number but stores only the mapped constant, so an unmapped number cannot be
	 * read back once it is set.
	 */
	public void setType(int type) {
		this.type = Type.valueOf(type);
	}
}
