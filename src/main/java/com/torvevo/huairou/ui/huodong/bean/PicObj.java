/*
 * Serializable wrapper for one picture URL, with a getter and no setter.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

public class PicObj implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}
}
