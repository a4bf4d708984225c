/*
 * Holds one points-redemption order as a plain serializable record with a getter and setter per
 * field. The serialization lets an order be stored in a Bundle or Intent. MyOrderListAdapter reads
 * the picture, name, price, quantity and status to draw a list row. Two fields, orderFormTime and
 * deliveryTime, have setters only and cannot be read back through this class.
 */
package com.torvevo.huairou.ui.integral.bean;

import java.io.Serializable;

/**
 * 积分兑换订单.
 */
public class Order implements Serializable {
	private int id;
	/**
	 * Points per item, not the order total; MyOrderListAdapter shows it next to commodityNumber.
	 */
	private int price;
	/**
	 * Quantity ordered; the list row shows it after ×.
	 */
	private int commodityNumber;
	/**
	 * MyOrderListAdapter shows 1 as 未发货, 2 as 未兑换, 3 as 已发货 and 4 as 已兑换; any other value leaves
	 * the status text blank.
	 */
	private int status;
	/**
	 * Id of the ordered commodity, set and read through getCommodityId and setCommodityId.
	 */
	private int commodityId;
	/**
	 * An int code; this class gives it no meaning.
	 */
	private int deliveryType;
	private int commodityType;
	private String commodityName;
	private String picUrl;
	private String orderFormTime;
	private String serialNumber;
	private String authenticationCode;
	private String commodityDetail;
	private String deliveryAddress;
	private String pickUpAddress;
	private String linkMan;
	private String phoneNumber;
	private String expressName;
	private String expressSerialNumber;
	private String deliveryTime;
	private String exchangeTime;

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

	public int getCommodityNumber() {
		return commodityNumber;
	}

	public void setCommodityNumber(int commodityNumber) {
		this.commodityNumber = commodityNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public int getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		this.deliveryType = deliveryType;
	}

	public int getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(int commodityType) {
		this.commodityType = commodityType;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setOrderFormTime(String orderFormTime) {
		this.orderFormTime = orderFormTime;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAuthenticationCode() {
		return authenticationCode;
	}

	public void setAuthenticationCode(String authenticationCode) {
		this.authenticationCode = authenticationCode;
	}

	public String getCommodityDetail() {
		return commodityDetail;
	}

	public void setCommodityDetail(String commodityDetail) {
		this.commodityDetail = commodityDetail;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public String getPickUpAddress() {
		return pickUpAddress;
	}

	public void setPickUpAddress(String pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressSerialNumber() {
		return expressSerialNumber;
	}

	public void setExpressSerialNumber(String expressSerialNumber) {
		this.expressSerialNumber = expressSerialNumber;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getExchangeTime() {
		return exchangeTime;
	}

	public void setExchangeTime(String exchangeTime) {
		this.exchangeTime = exchangeTime;
	}
}
