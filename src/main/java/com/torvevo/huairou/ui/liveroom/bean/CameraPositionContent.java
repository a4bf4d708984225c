/*
 * Serializable record for one camera position: a display label, a URL, a cover resource id and
 * cover URL, and a default flag held as an int. Setters store values without checks, and getters
 * exist for the label, URL and cover URL.
 */
package com.torvevo.huairou.ui.liveroom.bean;

import java.io.Serializable;

public class CameraPositionContent implements Serializable {
	private int isDefault;
	private int coverResourceId;
	private String label;
	private String url;
	private String coverResourceUrl;

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setCoverResourceId(int coverResourceId) {
		this.coverResourceId = coverResourceId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCoverResourceUrl() {
		return coverResourceUrl;
	}

	public void setCoverResourceUrl(String coverResourceUrl) {
		this.coverResourceUrl = coverResourceUrl;
	}
}
