/*
 * Gson target for a channel's news list. data.list holds ListBean items with an id, a type code, a
 * title, a publish time, a source, a URL and a duration, all read-only after parsing.
 */
package com.torvevo.huairou.ui.mapnews.bean;

import java.util.List;

/**
 * 地图新闻频道内新闻 (Gson: whole reply).
 */
public class MapNewsContent {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<ListBean> list;

		public List<ListBean> getList() {
			return list;
		}

		/**
		 * The time and duration stay as the reply's strings, and nothing here parses or checks
		 * them. Missing numeric fields default to 0.
		 */
		public static class ListBean {
			private int contentId;
			private int contentType;
			private String title;
			private String publishTime;
			private String source;
			private String url;
			private String duration;

			public int getContentId() {
				return contentId;
			}

			public int getContentType() {
				return contentType;
			}

			public String getTitle() {
				return title;
			}

			public String getPublishTime() {
				return publishTime;
			}

			public String getSource() {
				return source;
			}

			public String getUrl() {
				return url;
			}

			public String getDuration() {
				return duration;
			}
		}
	}
}
