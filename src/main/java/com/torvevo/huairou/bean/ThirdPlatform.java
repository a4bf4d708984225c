/*
 * Holds one third-party account linked to a user (openid, nickname, avatar image, int sex and
 * source platform) as a serializable bean; User keeps a list of these. PlatformType maps each
 * platform to an int code and back.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class ThirdPlatform implements Serializable {

	private String openid;
	private String nickname;
	private String headerimg;
	private int sex;
	
	private PlatformType platformType;
	
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public void setHeaderimg(String headerimg) {
		this.headerimg = headerimg;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public PlatformType getPlatformType() {
		return platformType;
	}
	public void setPlatformType(PlatformType platformType) {
		this.platformType = platformType;
	}
	public enum PlatformType{
		WeiXin(1),QQ(2),Weibo(3);
		private int value;
		PlatformType(int value){
			this.value = value;
		}
		public int value(){
			return value;
		}
		/**
		 * Inverse of value(): 1, 2 and 3 give WeiXin, QQ and Weibo. Any other code, e.g. 0,
		 * returns null, so callers must null-check the result.
		 */
		public static PlatformType parseValue(int value){
			switch (value) {
			case 1:
				return WeiXin;
			case 2:
				return QQ;
			case 3:
				return Weibo;
			default:
				return null;
			}			
		}
	}
}
