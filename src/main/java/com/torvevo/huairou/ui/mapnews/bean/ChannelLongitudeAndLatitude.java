/*
 * Gson target whose data.list holds the map markers. Both levels have getters only, and either may
 * be null if the reply lacks that field.
 */
package com.torvevo.huairou.ui.mapnews.bean;

import java.util.List;

/**
 * 地图新闻频道与位置 (Gson: whole reply).
 */
public class ChannelLongitudeAndLatitude {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<MarkerInfo> list;

		public List<MarkerInfo> getList() {
			return list;
		}
	}
}
