/*
 * Holds a reply's status code and message; isSuccess is true only when suc is exactly 1, so the
 * unset 0 means failure.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class Result implements Serializable {
	private int suc;// 1 成功
	private String msg;

	public int getSuc() {
		return suc;
	}

	public void setSuc(int suc) {
		this.suc = suc;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return suc == 1;
	}
}
