/*
 * Holds one points record: what it was for, the score and when it was created, all kept as
 * strings.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class Integral implements Serializable {
	private String content;
	/**
	 * score is a String, so summing records needs parsing by the caller.
	 */
	private String score;
	private String creation_time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}
}
