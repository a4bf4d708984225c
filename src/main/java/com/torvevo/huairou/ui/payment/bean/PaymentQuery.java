/*
 * Serializable holder for a fee account's number, user name and address, with setters only.
 */
package com.torvevo.huairou.ui.payment.bean;

import java.io.Serializable;

public class PaymentQuery implements Serializable {
	private String feeUserNo;
	private String feeUserName;
	private String address;

	public void setFeeUserNo(String feeUserNo) {
		this.feeUserNo = feeUserNo;
	}

	public void setFeeUserName(String feeUserName) {
		this.feeUserName = feeUserName;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
