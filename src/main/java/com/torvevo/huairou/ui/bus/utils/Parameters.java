/*
 * Holds GET parameters in two parallel lists that add() keeps in step, and URL-encodes them into a
 * query string in insertion order. Duplicate names are kept.
 */
package com.torvevo.huairou.ui.bus.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * GET 请求的参数, 按加入的顺序拼成 k=v&k2=v2.
 */
public class Parameters {

	private List<String> names = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();

	public Parameters() {
	}

	public void add(String name, String value) {
		names.add(name);
		values.add(value);
	}

	/**
	 * 以 charset 编码后的查询串, 没有参数时为 ""
	 */
	public String toQueryString(String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(names.get(i), charset));
			sb.append("=");
			// A null value becomes an empty value, e.g. name "a" with null gives "a=". URLEncoder
			// turns spaces into '+'.
			sb.append(values.get(i) == null ? "" : URLEncoder.encode(values.get(i), charset));
		}
		return sb.toString();
	}
}
