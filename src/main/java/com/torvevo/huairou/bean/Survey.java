/*
 * Groups a survey's id and title with its list of Vote entries; the list is kept as the same
 * reference it is given.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

public class Survey implements Serializable {
	private int id;
	private String title;
	private List<Vote> votes;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVotes(List<Vote> votes) {
		this.votes = votes;
	}
}
