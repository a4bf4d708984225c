package com.torvevo.huairou.ui.flashsale.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 限时抢购的搜索历史.
 */
@Table(name = "flashsale_keyword")
public class FlashSaleSearchKeyWord {
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "word")
	private String word;
	@Column(name = "time")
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
