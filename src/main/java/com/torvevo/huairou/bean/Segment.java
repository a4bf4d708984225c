/*
 * Groups a list of Stream entries under a title; the list is stored and returned as given and may
 * be null.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

public class Segment implements Serializable {
	private String title;
	private List<Stream> streamList;

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Stream> getStreamList() {
		return streamList;
	}

	public void setStreamList(List<Stream> streamList) {
		this.streamList = streamList;
	}
}
