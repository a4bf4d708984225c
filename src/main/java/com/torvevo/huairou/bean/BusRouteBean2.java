/*
 * Holds a bus line query reply. Each result item names a line in _id, keeps its timetable as one
 * text in info, and lists its stops as StatsItem objects that each name one stop.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公交线路查询结果.
 */
public class BusRouteBean2 implements Serializable {
	private List<ResultItem> result;

	public List<ResultItem> getResult() {
		return result;
	}

	public class ResultItem implements Serializable {
		private String _id;// 线路名
		private String info;// 班车时间，";"分隔
		private List<StatsItem> stats;

		public String get_id() {
			return _id;
		}

		public String getInfo() {
			return info;
		}

		public List<StatsItem> getStats() {
			return stats;
		}
	}

	public class StatsItem implements Serializable {
		private String _id;// 站名

		public String get_id() {
			return _id;
		}
	}
}
