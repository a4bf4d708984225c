// Stand-in for the Youzan shop SDK (com.youzan.sdk) class YouzanUser: the app's signed-in user as the shop sees it.
package com.youzan.sdk;

public class YouzanUser {
	private String userId;
	private String avatar;
	private String nickName;
	private String telephone;
	private String userName;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
