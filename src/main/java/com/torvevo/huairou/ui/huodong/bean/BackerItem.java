/*
 * Serializable record for one activity backer: id, resource id, name, link and thumbnail. Only the
 * name, link and thumbnail have getters, and BackerAdapter reads the name and thumbnail to draw a
 * partner row.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

public class BackerItem implements Serializable {
	private int id;
	private int backerResourceId;
	private String backerName;
	private String backerURL;
	private String backerThumbnail;

	public void setId(int id) {
		this.id = id;
	}

	public void setBackerResourceId(int backerResourceId) {
		this.backerResourceId = backerResourceId;
	}

	public String getBackerName() {
		return backerName;
	}

	public void setBackerName(String backerName) {
		this.backerName = backerName;
	}

	public String getBackerURL() {
		return backerURL;
	}

	public void setBackerURL(String backerURL) {
		this.backerURL = backerURL;
	}

	public String getBackerThumbnail() {
		return backerThumbnail;
	}

	public void setBackerThumbnail(String backerThumbnail) {
		this.backerThumbnail = backerThumbnail;
	}
}
