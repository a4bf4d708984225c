/*
 * Points-mall category that can hold its own sub-categories, serializable so it can travel in a
 * Bundle or Intent.
 */
package com.torvevo.huairou.ui.integral.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商品分类.
 */
public class Category implements Serializable {
	private int id;
	/**
	 * Number of products in this category, shown in brackets by MyAdapterSon.
	 */
	private int commodityCount;
	private String name;
	/**
	 * Sub-categories of the same type, so categories form a tree; this may be null.
	 */
	private List<Category> childCg;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCommodityCount() {
		return commodityCount;
	}

	public void setCommodityCount(int commodityCount) {
		this.commodityCount = commodityCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Category> getChildCg() {
		return childCg;
	}

	public void setChildCg(List<Category> childCg) {
		this.childCg = childCg;
	}
}
