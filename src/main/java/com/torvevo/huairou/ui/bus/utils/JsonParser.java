/*
 * Turns bus API response JSON into bean objects through one generic Gson helper, so that empty or
 * malformed input yields null instead of an exception.
 */
package com.torvevo.huairou.ui.bus.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvevo.huairou.bean.BusBean;
import com.torvevo.huairou.bean.BusRouteBean2;

/**
 * 聚合数据公交接口的解析: {"error_code":0,"reason":"...","result":[...]}.
 */
public class JsonParser {

	/**
	 * /bus/line 的结果; 空内容或解析失败时返回 null
	 */
	public static BusRouteBean2 getRouteDetail(String json) {
		return parse(json, BusRouteBean2.class);
	}

	/**
	 * /bus/stat 的结果; 空内容或解析失败时返回 null
	 */
	public static BusBean getBusZhandianDetail(String json) {
		return parse(json, BusBean.class);
	}

	/**
	 * A new Gson for each call. JSON fields the bean lacks are ignored, and bean fields missing
	 * from the JSON keep their defaults.
	 */
	private static <T> T parse(String json, Class<T> type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
