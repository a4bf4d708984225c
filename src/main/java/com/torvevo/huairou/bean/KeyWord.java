/*
 * Stores one search-history entry as a row of the xUtils table "keyword": the searched word and a
 * long time value, with id as the primary key.
 */
package com.torvevo.huairou.bean;

import org.xutils.db.annotation.Table;

/**
 * 搜索历史.
 */
@Table(name = "keyword")
public class KeyWord {
	@org.xutils.db.annotation.Column(name = "id", isId = true)
	private int id;
	@org.xutils.db.annotation.Column(name = "word")
	private String word;
	@org.xutils.db.annotation.Column(name = "time")
	private long time;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
