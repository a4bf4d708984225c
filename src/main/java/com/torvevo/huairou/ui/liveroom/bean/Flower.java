/*
 * Serializable gift option for the flower picker: a type, a charge flag, a unit price as a decimal
 * string, an image, a title and the count being sent. FlowerDialog writes the chosen count into
 * number before it reads getTotal or passes the flower on.
 */
package com.torvevo.huairou.ui.liveroom.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Flower implements Serializable {
	private int type;
	private int chargeType;// 1 收费
	private String amount;// 单价
	private String imageUrl;
	private String title;
	private int number;// 送出数量

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * True only for charge type 1; any other value, including the default 0, counts as free.
	 */
	public boolean isMoney() {
		return chargeType == 1;
	}

	/** amount × number, in yuan */
	public String getTotal() {
		// Uses exact decimal math, so amount "0.50" with number 3 gives "1.50". A null or
		// non-numeric amount makes the BigDecimal constructor throw.
		return new BigDecimal(amount).multiply(new BigDecimal(number)).toPlainString();
	}
}
