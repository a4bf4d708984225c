/*
 * Immutable pair of a display name and a count kept as text, Serializable so it can go into a
 * Bundle.
 */
package com.torvevo.huairou.ui.o2o.bean;

import java.io.Serializable;

/**
 * 商家分类、商圈：名称和数量（数量是显示用的文本）.
 */
public class EcAllBean implements Serializable {
	private String titlt;
	private String num;

	public EcAllBean(String titlt, String num) {
		this.titlt = titlt;
		this.num = num;
	}

	public String getTitlt() {
		return titlt;
	}

	public String getNum() {
		return num;
	}
}
