/*
 * Saves the signed-in user to the private "user_info" preferences and restores it into the shared
 * User singleton. Writes and clears use commit(), so they reach disk before returning. The
 * third-party platform list is stored as Gson JSON text and parsed back on read.
 */
package com.torvevo.huairou.bean;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * The signed-in user kept in the "user_info" preferences.
 */
public class SharedUser {

	private static final String PREF_NAME = "user_info";

	private SharedPreferences pref;

	public SharedUser(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void writeUserInfo(User user) {
		// A null user writes nothing, leaving earlier stored values in place.
		if (user == null) {
			return;
		}
		pref.edit()
				.putInt("userId", user.getUserId())
				.putString("username", user.getUsername())
				.putString("password", user.getPassword())
				.putString("gender", user.getGender())
				.putString("photoUrl", user.getPhotoUrl())
				.putString("phone", user.getPhone())
				.putString("email", user.getEmail())
				.putString("invitationCode", user.getInvitationCode())
				.putString("inviterInvitationCode", user.getInviterInvitationCode())
				.putString("shareUlr", user.getShareUlr())
				.putString("province", user.getProvince())
				.putString("city", user.getCity())
				.putString("county", user.getCounty())
				.putString("pictureId", user.getPictureId())
				.putBoolean("isLogined", user.isLogined())
				.putBoolean("thirdPartyUser", user.isThirdPartyUser())
				.putString("bindThirdPlatforms", new Gson().toJson(user.getBindThirdPlatforms()))
				.commit();
	}

	/** fills the User singleton from what was stored and returns it */
	public User readUserInfo() {
		// The values overwrite the process-wide User instance, so every holder of it sees them;
		// missing keys give 0, "" or false.
		User user = User.getInstance();
		user.setUserId(pref.getInt("userId", 0));
		user.setUsername(pref.getString("username", ""));
		user.setPassword(pref.getString("password", ""));
		user.setGender(pref.getString("gender", ""));
		user.setPhotoUrl(pref.getString("photoUrl", ""));
		user.setPhone(pref.getString("phone", ""));
		user.setEmail(pref.getString("email", ""));
		user.setInvitationCode(pref.getString("invitationCode", ""));
		user.setInviterInvitationCode(pref.getString("inviterInvitationCode", ""));
		user.setShareUlr(pref.getString("shareUlr", ""));
		user.setProvince(pref.getString("province", ""));
		user.setCity(pref.getString("city", ""));
		user.setCounty(pref.getString("county", ""));
		user.setPictureId(pref.getString("pictureId", ""));
		user.setIsLogined(pref.getBoolean("isLogined", false));
		user.setThirdPartyUser(pref.getBoolean("thirdPartyUser", false));
		// Gson turns the "null" default, and the text toJson writes for a null list, back into
		// null, so callers get null rather than an empty list when nothing was bound.
		List<ThirdPlatform> platforms = new Gson().fromJson(pref.getString("bindThirdPlatforms", "null"),
				new TypeToken<List<ThirdPlatform>>() {}.getType());
		user.setBindThirdPlatforms(platforms);
		return user;
	}

	public void clearUserInfo() {
		// Removes every key in this file but leaves the User singleton as it is until readUserInfo
		// refills it with defaults.
		pref.edit().clear().commit();
	}
}
