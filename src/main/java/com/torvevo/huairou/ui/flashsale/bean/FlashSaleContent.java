/*
 * Nests further FlashSaleContent in three lists, so one object can carry a whole home-page block
 * and its children, and being Serializable it can be passed between screens.
 */
package com.torvevo.huairou.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 限时抢购的一项：首页的一栏（style 1 轮播推荐，2 商品分类格子，3 专区）、一件商品、一个筛选标签或一个规格值.
 */
public class FlashSaleContent implements Serializable {
	private int id;
	private String title;
	private String imgUrl;
	private String price;
	private int style;
	private List<FlashSaleContent> listItem;
	private List<FlashSaleContent> listItemGoods;
	private List<FlashSaleContent> listItemReCommed;
	private String nameSpecValue;
	/**
	 * The one field with a default: an empty string, while the other String fields start as null.
	 */
	private String idKeySpecValue = "";
	private boolean defaultFlag;
	/**
	 * Group of a filter tag; FlashSaleSortActivity uses it to keep one chosen tag per group.
	 */
	private int groupId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getPrice() {
		return price;
	}

	public int getStyle() {
		return style;
	}

	public List<FlashSaleContent> getListItem() {
		return listItem;
	}

	public List<FlashSaleContent> getListItemGoods() {
		return listItemGoods;
	}

	public List<FlashSaleContent> getListItemReCommed() {
		return listItemReCommed;
	}

	public String getNameSpecValue() {
		return nameSpecValue;
	}

	public String getIdKeySpecValue() {
		return idKeySpecValue;
	}

	public boolean ifDefaultFlag() {
		return defaultFlag;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
