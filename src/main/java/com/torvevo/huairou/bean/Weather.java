/*
 * Holds a weather summary for display: low and high temperature, the weather text and an icon
 * code.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class Weather implements Serializable {
	/**
	 * Temperatures are Strings, so any arithmetic on them needs parsing and must handle
	 * non-numeric text.
	 */
	private String mintemp1;// 最低温度
	private String temp1;// 最高温度
	private String now_text;// 天气现象
	private String code1;// 天气图标代码

	public String getMintemp1() {
		return mintemp1;
	}

	public void setMintemp1(String mintemp1) {
		this.mintemp1 = mintemp1;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getNow_text() {
		return now_text;
	}

	public void setNow_text(String now_text) {
		this.now_text = now_text;
	}

	public String getCode1() {
		return code1;
	}

	public void setCode1(String code1) {
		this.code1 = code1;
	}
}
