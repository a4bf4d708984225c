/*
 * Keeps one process-wide set of login fields: id, nickname, token and an expiry value held as a
 * long.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

/**
 * 新浪微博登录信息（单例）.
 */
public class SinaWeiBo implements Serializable {
	private String weiboId;
	private String weiboNickname;
	private String weiboToken;
	private long weiboExpiresIn;

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public String getWeiboNickname() {
		return weiboNickname;
	}

	public void setWeiboNickname(String weiboNickname) {
		this.weiboNickname = weiboNickname;
	}

	public String getWeiboToken() {
		return weiboToken;
	}

	public void setWeiboToken(String weiboToken) {
		this.weiboToken = weiboToken;
	}

	public long getWeiboExpiresIn() {
		return weiboExpiresIn;
	}

	public void setWeiboExpiresIn(long weiboExpiresIn) {
		this.weiboExpiresIn = weiboExpiresIn;
	}

	private static SinaWeiBo instance;

	/**
	 * synchronized makes the lazy creation happen once even with concurrent first calls; every
	 * caller then shares and mutates the same object, whose fields stay null or 0 until set.
	 */
	public static synchronized SinaWeiBo getInstance() {
		if (instance == null) {
			instance = new SinaWeiBo();
		}
		return instance;
	}
}
