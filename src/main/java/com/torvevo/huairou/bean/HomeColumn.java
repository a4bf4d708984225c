/*
 * Names the integer codes for home page sections, 1 to 8, each used once; Home_PAGER takes 4,
 * between the audio and live codes.
 */
package com.torvevo.huairou.bean;

public class HomeColumn {
	/**home间距*/
	public static final int Home_PAGER = 4;
	/**
	 * 滚动新闻
	 */
	public static final int Home_NEWS = 1;
	/**
	 * 新闻直播
	 */
	public static final int Home_TV = 2;
	/**
	 * 电台
	 */
	public static final int Home_AUDIO = 3;
	/**
	 * 无排序的直播
	 */
	public static final int Home_LIVE = 5;
	/**
	 * 找警察，找银行，找医院，找加油站，找公园
	 */
	public static final int Home_AC = 6;
	/**
	 * 划计生意，惠民工程
	 */
	public static final int Home_BUSINESS = 7;
	/**
	 * 更多服務
	 */
	public static final int Home_MORE=8;
}
