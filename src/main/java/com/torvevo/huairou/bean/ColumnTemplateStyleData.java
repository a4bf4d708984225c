/*
 * Holds one String per content kind, such as news, gallery, video, ad, live and audio, plus a flag
 * for showing recommendations, as a serializable settings record. Each setter stores its value and
 * each getter returns it unchanged. The strings are not interpreted here, and each is null until
 * set.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class ColumnTemplateStyleData implements Serializable{

	private String news;// 新闻
	private String gallery;// 图集
	private String video;//视频
	private String ad;//广告
	private String special;//专题
	private String vote;//投票
	private String activity;//活动
	private String live;//直播
	private String raffle;//抽奖
	private String audio;//广播
	/**
	 * The getter is named isIsDisplayRecommended because the field name already starts with "is",
	 * so any code that looks up this accessor by name must use exactly that name.
	 */
	private boolean isDisplayRecommended;//跟随首页是否展示推荐
	public boolean isIsDisplayRecommended() {
		return isDisplayRecommended;
	}

	public void setIsDisplayRecommended(boolean isDisplayRecommended) {
		this.isDisplayRecommended = isDisplayRecommended;
	}

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}

	public String getGallery() {
		return gallery;
	}

	public void setGallery(String gallery) {
		this.gallery = gallery;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public String getRaffle() {
		return raffle;
	}

	public void setRaffle(String raffle) {
		this.raffle = raffle;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

}
