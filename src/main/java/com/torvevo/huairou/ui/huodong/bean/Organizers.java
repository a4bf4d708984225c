/*
 * Serializable record for one activity organizer: id, resource id, name, link and thumbnail. Only
 * the name, link and thumbnail have getters, and OrganizerAdapter reads the name and thumbnail to
 * draw a partner row.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

public class Organizers implements Serializable {
	private int id;
	private int organizerResourceId;
	private String organizerName;
	private String organizerURL;
	private String organizerThumbnail;

	public void setId(int id) {
		this.id = id;
	}

	public void setOrganizerResourceId(int organizerResourceId) {
		this.organizerResourceId = organizerResourceId;
	}

	public String getOrganizerName() {
		return organizerName;
	}

	public void setOrganizerName(String organizerName) {
		this.organizerName = organizerName;
	}

	public String getOrganizerURL() {
		return organizerURL;
	}

	public void setOrganizerURL(String organizerURL) {
		this.organizerURL = organizerURL;
	}

	public String getOrganizerThumbnail() {
		return organizerThumbnail;
	}

	public void setOrganizerThumbnail(String organizerThumbnail) {
		this.organizerThumbnail = organizerThumbnail;
	}
}
