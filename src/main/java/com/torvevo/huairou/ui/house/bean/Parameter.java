/*
 * A name and value fixed by the constructor; the class has getters but no setters.
 */
package com.torvevo.huairou.ui.house.bean;

/**
 * SOAP 请求的一个参数
 */
public class Parameter {
	private String name;
	private String value;

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
