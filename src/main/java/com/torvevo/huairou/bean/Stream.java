/*
 * Describes one playable stream: a bit-stream name, the URL to play and a default flag. Only the
 * URL can be read back.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class Stream implements Serializable {
	private String bitStreamName;
	private String playUrl;
	private boolean isdefault;

	public void setBitStreamName(String bitStreamName) {
		this.bitStreamName = bitStreamName;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}
}
