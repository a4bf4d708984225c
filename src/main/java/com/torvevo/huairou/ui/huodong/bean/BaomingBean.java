/*
 * The outer type only holds ValueListItem, one answer per custom form field, carrying the field's
 * UUID, its type and a value kept as Object so it can be text or a list.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

/**
 * 报名/投稿提交的自定义项取值，以 Gson 写成 valueList 的 JSON 数组
 */
public class BaomingBean implements Serializable {

	/**
	 * 一项的取值：value 为字符串，多选时为所选文字的列表
	 */
	public class ValueListItem implements Serializable {
		private String customUUID;
		private String type;
		private Object value;

		public void setCustomUUID(String customUUID) {
			this.customUUID = customUUID;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setValue(Object value) {
			this.value = value;
		}
	}
}
