/*
 * Holds one points-mall product as a plain serializable record. ProductInfoFragment receives it
 * through Bundle arguments and reads its pictures, name, price, remaining stock, merchant and
 * delivery fields. commodityType has a setter only.
 */
package com.torvevo.huairou.ui.integral.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商品.
 */
public class Product implements Serializable {
	private int id;
	/**
	 * Points needed for one item, shown as "N积分" in the list and in the info page.
	 */
	private int price;
	/**
	 * Items still in stock, shown as "剩余N件".
	 */
	private int remain;
	private int commodityType;
	/**
	 * ProductInfoFragment shows 1 as local pickup with pickUpAddress and 2 as express delivery.
	 */
	private int deliveryType;
	private String name;
	private String picUrl;
	private String merchantName;
	private String detail;
	private String pickUpAddress;
	/**
	 * Picture URLs; each one becomes an image view in the info page, and null means no pictures
	 * are added.
	 */
	private List<String> pics;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public void setCommodityType(int commodityType) {
		this.commodityType = commodityType;
	}

	public int getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPickUpAddress() {
		return pickUpAddress;
	}

	public void setPickUpAddress(String pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}
}
