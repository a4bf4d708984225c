/*
 * Reads and writes app settings in the private SharedPreferences file "config": the chosen node,
 * theme style, text zoom, agreement to the terms and privacy policy, and the push and download
 * switches. Every accessor fetches the preferences through App.getInstance(), so the App must
 * exist before any call. The node is stored as Gson JSON; saving it also broadcasts
 * ACTION_CITY_CHANGE inside this app so listeners reload. Writes use commit, which finishes the
 * write before returning.
 */
package com.torvevo.huairou.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.Node;

/**
 * 应用设置（SharedPreferences）：所选节点（城市）、主题、正文字号、隐私协议同意、推送和下载开关。
 */
public class ConfigKeep {

	private static final String PREFS_NAME = "config";

	private static final String KEY_NODE = "node";
	private static final String KEY_THEME_STYLE = "theme_style";
	private static final String KEY_TEXT_ZOOM = "text_zoom";
	private static final String KEY_AGREE_AGREEMENT_PRIVACY = "agree_agreement_privacy";
	private static final String KEY_ALLOW_PUSH = "allow_push";
	private static final String KEY_ALLOW_DOWNLOAD = "allow_download";

	/**
	 * 切换城市后发出的广播，首页收到后重新加载
	 */
	public static final String ACTION_CITY_CHANGE = "action.CITY_CHANGE";

	/**
	 * Looked up on each call rather than cached; Android returns the same SharedPreferences object
	 * for the same name.
	 */
	private static SharedPreferences getPrefs() {
		return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 当前节点，未选择时为 null
	 */
	public static Node getNode() {
		String json = getPrefs().getString(KEY_NODE, null);
		// A missing key and a stored empty string both mean no node is chosen.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return new Gson().fromJson(json, Node.class);
	}

	/**
	 * 保存节点并通知首页切换城市
	 */
	public static void setNode(Node node) {
		// Passing null to putString removes the key, so getNode then returns null; commit writes
		// synchronously, so receivers of the broadcast below already read the new node.
		getPrefs().edit().putString(KEY_NODE, node == null ? null : new Gson().toJson(node)).commit();
		Intent intent = new Intent(ACTION_CITY_CHANGE);
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(App.getInstance().getPackageName());
		App.getInstance().sendBroadcast(intent);
	}

	/**
	 * 当前节点编码，未选择时为 ""
	 */
	public static String getNodeCode() {
		Node node = getNode();
		// Both no node and a node without a code give "", so callers can add the result to
		// requests without a null check.
		if (node == null || node.getNodeCode() == null) {
			return "";
		}
		return node.getNodeCode();
	}

	/**
	 * 主题（style 资源 id）
	 */
	public static int getThemeStyle(int defaultStyle) {
		// The caller's default is returned until setThemeStyle has stored a value.
		return getPrefs().getInt(KEY_THEME_STYLE, defaultStyle);
	}

	public static void setThemeStyle(int style) {
		getPrefs().edit().putInt(KEY_THEME_STYLE, style).commit();
	}

	/**
	 * 正文字号（WebView 的 textZoom 百分比）
	 */
	public static int getTextZoom(int defaultZoom) {
		return getPrefs().getInt(KEY_TEXT_ZOOM, defaultZoom);
	}

	public static void setTextZoom(int textZoom) {
		getPrefs().edit().putInt(KEY_TEXT_ZOOM, textZoom).commit();
	}

	/**
	 * 是否已同意用户协议和隐私政策，首次启动为 false
	 */
	public static boolean getAgreeAgreementPrivacy() {
		return getPrefs().getBoolean(KEY_AGREE_AGREEMENT_PRIVACY, false);
	}

	/**
	 * Only ever stores true; nothing in this class sets it back to false.
	 */
	public static void setAgreeAgreementPrivacy() {
		getPrefs().edit().putBoolean(KEY_AGREE_AGREEMENT_PRIVACY, true).commit();
	}

	public static boolean isAllowPush(boolean defaultValue) {
		return getPrefs().getBoolean(KEY_ALLOW_PUSH, defaultValue);
	}

	public static void setAllowPush(boolean allow) {
		getPrefs().edit().putBoolean(KEY_ALLOW_PUSH, allow).commit();
	}

	/**
	 * 设置页“下载视频”开关
	 */
	public static boolean isAllowDownload(boolean defaultValue) {
		return getPrefs().getBoolean(KEY_ALLOW_DOWNLOAD, defaultValue);
	}

	public static void setAllowDownload(boolean allow) {
		getPrefs().edit().putBoolean(KEY_ALLOW_DOWNLOAD, allow).commit();
	}
}
