/*
 * Serializable tab description with a type code, a sort value, a name and text, held in plain
 * fields and set without checks.
 */
package com.torvevo.huairou.ui.liveroom.bean;

import java.io.Serializable;

public class TabContent implements Serializable {
	private int tabType;
	private int sort;
	private String name;
	private String text;

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
