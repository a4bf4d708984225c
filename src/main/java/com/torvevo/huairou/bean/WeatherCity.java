/*
 * Plain serializable holder of three strings per city (a name in two languages and a code), read
 * and written only through its getters and setters.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

/**
 * 天气绑定城市
 * 
 */
public class WeatherCity implements Serializable {

	private String cityName;	// 中文名称
	private String encityName;	// 英文名称
	private String cityCode;	// 城市编号

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getEncityName() {
		return encityName;
	}

	public void setEncityName(String encityName) {
		this.encityName = encityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
}
