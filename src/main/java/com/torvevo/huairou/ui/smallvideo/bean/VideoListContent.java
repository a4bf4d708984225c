/*
 * List item data extending JobContent with two plain string properties, a keyword and a url. Each
 * has a getter and setter and no logic.
 */
package com.torvevo.huairou.ui.smallvideo.bean;

import com.torvevo.huairou.ui.job.bean.JobContent;

/**
 * 小视频列表的一项：与招聘 / 求职同为审核通过的节目（JobContent 的各项），另有关键词和播放地址。
 */
public class VideoListContent extends JobContent {
	private String keyWord;
	private String url;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
