/*
 * Builds the JSON strings that carry bullet messages, each tagged with a type code from
 * BulletScreenView that createDanmuView reads to pick a layout and fields. The three bullet
 * builders add the current User's name and photo to the message's own fields, and every builder
 * returns an empty string if a JSONException is thrown.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.utils.JSONObject;

import org.json.JSONException;

public class BulletInfo {
	// 构建弹幕消息JSON(1为文字 2为鲜花 3为打赏)
	public static String getSingleTextJson(String msg) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			User userInfo = User.getInstance();
			object.put("type", BulletScreenView.type_text);
			object.put("msg", msg);
			object.put("photoUrl", User.getInstance().getPhotoUrl());
			object.put("userName", userInfo.getUsername());
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return object.toString();
	}
	
	/**
	 * Carries the fields createDanmuView reads for a flower bullet: userName, name, number,
	 * photoUrl and picUrl.
	 */
	public static String getBulletFlowerJson(Flower flower) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			User userInfo = User.getInstance();
			object.put("type", BulletScreenView.type_flower);
			object.put("name", flower.getTitle());
			object.put("picUrl", flower.getImageUrl());
			object.put("number", flower.getNumber());
			object.put("userName", userInfo.getUsername());
			object.put("photoUrl", userInfo.getPhotoUrl());			
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return object.toString();
	}

	/**
	 * Besides the user's name and photo this carries only the reward name, which createDanmuView
	 * shows after a fixed reward label.
	 */
	public static String getBulletRewardJson(Reward reward) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			User userInfo = User.getInstance();
			object.put("type", BulletScreenView.type_reward);
			object.put("name", reward.getName());
			object.put("userName", userInfo.getUsername());
			object.put("photoUrl", userInfo.getPhotoUrl());
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return object.toString();
	}

	/**
	 * Unlike the bullet builders, takes its type code from the flower itself and sends "amount"
	 * rather than "number", with no user fields.
	 */
	public static String getFlowerJson(Flower flower) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("type", flower.getType());
			object.put("name", flower.getTitle());
			object.put("picUrl", flower.getImageUrl());
			object.put("amount", flower.getAmount());
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return object.toString();
	}
}
