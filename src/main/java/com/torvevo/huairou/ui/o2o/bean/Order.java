/*
 * Serializable group-buy order passed between screens as the "order" extra. The buying screens
 * read its name, price, group id and serial number. Only state, group id, name and price have
 * setters.
 */
package com.torvevo.huairou.ui.o2o.bean;

import java.io.Serializable;

/**
 * 团购订单（及其消费码）.
 * state：用户订单 1 待付款 2 未消费 3 已消费 4 已退款 5 退款中 6 退款审核不通过；
 * 消费码 order_pwd_state："1" 未使用，"2" 已使用；时间为 "0" 表示没有.
 */
public class Order implements Serializable {
	/**
	 * State code as listed in the class comment; OrderCommitActivity sets 2 after a "9000" payment
	 * result.
	 */
	private int state;
	private int group_id;
	private String order_sn;
	private String order_pwd_num;
	private String order_pwd_state;
	private String group_name;
	/**
	 * Kept as a decimal string because PayBaseActivity multiplies it with BigDecimal.
	 */
	private String group_price;
	private String original_price;
	private String group_pic;
	private String buyer_count;
	private String buyer_num;
	private String member_name;
	private String start_time;
	private String end_time;
	/**
	 * These three times default to "0", the value that marks no such time, so an order without
	 * them reads as having none.
	 */
	private String add_time = "0";
	private String use_time = "0";
	private String refund_time = "0";

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_pwd_num() {
		return order_pwd_num;
	}

	public String getOrder_pwd_state() {
		return order_pwd_state;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_price() {
		return group_price;
	}

	public void setGroup_price(String group_price) {
		this.group_price = group_price;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public String getGroup_pic() {
		return group_pic;
	}

	public String getBuyer_count() {
		return buyer_count;
	}

	public String getBuyer_num() {
		return buyer_num;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getUse_time() {
		return use_time;
	}

	public String getRefund_time() {
		return refund_time;
	}
}
