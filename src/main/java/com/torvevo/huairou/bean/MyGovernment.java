/*
 * Pairs a numeric id with a category name; it only stores the two values and does no checking.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class MyGovernment implements Serializable {
	private int id;
	private String categoryName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
