/*
 * Serializable map marker with a channel id, a count, and a latitude and longitude kept as
 * strings, so callers must parse the coordinates before any numeric use. These are the entries in
 * ChannelLongitudeAndLatitude's list.
 */
package com.torvevo.huairou.ui.mapnews.bean;

import java.io.Serializable;

public class MarkerInfo implements Serializable {
	private int channelId;
	private String latitude;
	private String longitude;
	private int count;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
