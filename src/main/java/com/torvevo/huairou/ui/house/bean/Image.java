/*
 * Read-only here: url and ref have getters but no setters or constructor.
 */
package com.torvevo.huairou.ui.house.bean;

import java.io.Serializable;

/**
 * 正文中的一张图片: 地址和它在正文里的占位标记
 */
public class Image implements Serializable {
	private String url;
	private String ref;

	public String getUrl() {
		return url;
	}

	public String getRef() {
		return ref;
	}
}
