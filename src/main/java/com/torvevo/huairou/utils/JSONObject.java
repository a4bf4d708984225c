/*
 * Extends org.json's JSONObject so nested objects and arrays come back as this package's types.
 * Values parsed from text are org.json instances, so toJSONObject copies them by key through the
 * two-argument super constructor, and JSONArray.toJSONArray reparses arrays. The getInt and
 * getBoolean overloads return a default for missing, null or unconvertible values.
 */
package com.torvevo.huairou.utils;

import org.json.JSONException;

import java.util.Map;

/**
 * org.json 的 JSONObject，取嵌套对象/数组时返回本包的类型。
 * 缺少的 key（或值为 null）取对象/数组时返回 null，调用方自行判空；
 * getString/getInt 等取值方法仍与 org.json 一样在缺少 key 时抛 JSONException。
 */
public class JSONObject extends org.json.JSONObject {

	public JSONObject() {
		super();
	}

	public JSONObject(String json) throws JSONException {
		super(json);
	}

	public JSONObject(Map map) {
		super(map);
	}

	/**
	 * 复制一个 org.json 的对象（解析出的嵌套对象都是 org.json 类型）
	 */
	public JSONObject(org.json.JSONObject object) throws JSONException {
		// The key names must be ready before the super call, hence the static helper; the copy is
		// shallow, so nested values stay org.json types until read through the getters.
		super(object, names(object));
	}

	private static String[] names(org.json.JSONObject object) {
		org.json.JSONArray names = object.names();
		// names() returns null for an empty object, which gives an empty key array and an empty
		// copy.
		String[] result = new String[names == null ? 0 : names.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = names.optString(i);
		}
		return result;
	}

	/**
	 * 缺少或为 null 时返回 null；值是 JSON 文本的字符串时按对象解析。
	 */
	@Override
	public JSONObject getJSONObject(String name) throws JSONException {
		Object value = opt(name);
		if (value == null || value == NULL) {
			return null;
		}
		return toJSONObject(value);
	}

	/**
	 * 缺少或为 null 时返回 null；值是 JSON 文本的字符串时按数组解析。
	 */
	@Override
	public JSONArray getJSONArray(String name) throws JSONException {
		Object value = opt(name);
		if (value == null || value == NULL) {
			return null;
		}
		return JSONArray.toJSONArray(value);
	}

	public int getInt(String name, int defaultValue) {
		// isNull is true for a missing key or JSON null, so {"n":null} gives the default; a value
		// such as "abc" fails conversion and also gives the default.
		if (isNull(name)) {
			return defaultValue;
		}
		try {
			return getInt(name);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		// Same rule as getInt: missing, null or a value getBoolean cannot convert, such as "yes",
		// gives the default.
		if (isNull(name)) {
			return defaultValue;
		}
		try {
			return getBoolean(name);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	/**
	 * 活动接口里可能缺少或为 null 的字符串：这两种情况返回 ""。
	 */
	public String getStringHuodong(String name) throws JSONException {
		if (isNull(name)) {
			return "";
		}
		return getString(name);
	}

	/**
	 * A value already of this type is returned as is; a string holding object text is parsed;
	 * anything else throws.
	 */
	static JSONObject toJSONObject(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		if (value instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) value);
		}
		if (value instanceof String) {
			return new JSONObject((String) value);
		}
		throw new JSONException("Value " + value + " is not a JSONObject");
	}
}
