/*
 * Holds a bus stop query reply: a list of stops, each naming the stop in _id and listing the line
 * names that serve it, with a float latitude and longitude.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公交站点查询结果.
 */
public class BusBean implements Serializable {
	private List<ResultItem> result;

	public List<ResultItem> getResult() {
		return result;
	}

	public class ResultItem implements Serializable {
		private String _id;// 站名
		private List<String> lines;
		private float lat;
		private float lng;

		public String get_id() {
			return _id;
		}

		public List<String> getLines() {
			return lines;
		}

		public float getLat() {
			return lat;
		}

		public float getLng() {
			return lng;
		}
	}
}
