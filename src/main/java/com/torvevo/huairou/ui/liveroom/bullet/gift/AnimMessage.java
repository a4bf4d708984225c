/*
 * Plain data holder for one gift animation. All fields are public and set once in the constructor,
 * and type is compared with TYPE_REWARD to choose the layout.
 */
package com.torvevo.huairou.ui.liveroom.bullet.gift;

/**
 * 一条礼物动画：送礼人昵称、头像，数量，礼物名（打赏时是金额），礼物图片，类型（3 鲜花 4 打赏）
 */
public class AnimMessage {
	public static final int TYPE_FLOWER = 3;
	public static final int TYPE_REWARD = 4;

	public String userName;
	public String headUrl;
	public int giftNum;
	public String giftName;
	public String giftImgUrl;
	public int type;

	public AnimMessage(String userName, String headUrl, int giftNum, String giftName, String giftImgUrl, int type) {
		this.userName = userName;
		this.headUrl = headUrl;
		this.giftNum = giftNum;
		this.giftName = giftName;
		this.giftImgUrl = giftImgUrl;
		this.type = type;
	}
}
