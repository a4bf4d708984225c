/*
 * An org.json array whose getJSONObject and getJSONArray return this package's types. org.json
 * values are converted by copying or reparsing, and string values are parsed as JSON text. A JSON
 * null element gives null instead of an exception.
 */
package com.torvevo.huairou.utils;

import org.json.JSONException;

import java.util.Collection;

/**
 * org.json 的 JSONArray，取出的对象/数组是本包的类型。
 */
public class JSONArray extends org.json.JSONArray {

	public JSONArray() {
		super();
	}

	public JSONArray(String json) throws JSONException {
		super(json);
	}

	public JSONArray(Collection collection) {
		super(collection);
	}

	@Override
	public JSONObject getJSONObject(int index) throws JSONException {
		Object value = get(index);
		if (value == NULL_VALUE) {
			return null;
		}
		return JSONObject.toJSONObject(value);
	}

	@Override
	public JSONArray getJSONArray(int index) throws JSONException {
		Object value = get(index);
		if (value == NULL_VALUE) {
			return null;
		}
		return toJSONArray(value);
	}

	private static final Object NULL_VALUE = org.json.JSONObject.NULL;

	/**
	 * Package-private so JSONObject can convert array values the same way; an org.json array is
	 * rebuilt from its text, so the result is a separate array.
	 */
	static JSONArray toJSONArray(Object value) throws JSONException {
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		if (value instanceof org.json.JSONArray) {
			return new JSONArray(value.toString());
		}
		if (value instanceof String) {
			return new JSONArray((String) value);
		}
		throw new JSONException("Value " + value + " is not a JSONArray");
	}
}
