/*
 * Plain Serializable holder for one category with all fields as strings; id, name and type have
 * getters, while imgUrl and isParent can only be set.
 */
package com.torvevo.huairou.ui.house.bean;

import java.io.Serializable;

/**
 * 房产栏目 (categoryList 接口的一个 CATEGORIES)
 */
public class Category implements Serializable {
	private String id;
	private String name;
	private String imgUrl;
	private String type;
	/**
	 * Stored as a string, not a boolean.
	 */
	private String isParent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}
}
