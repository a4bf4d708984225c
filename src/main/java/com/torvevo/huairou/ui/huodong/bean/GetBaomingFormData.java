package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动报名表单模板 (Gson: getApplyMemberModelByActivityId 返回的 data)
 */
public class GetBaomingFormData implements Serializable {
	private List<CustomItem> custom;

	public List<CustomItem> getCustom() {
		return custom;
	}

	/**
	 * 自定义项：customType 1单文本 2多文本 3单选 4多选；required 1为必填；按 sort 升序排列
	 */
	public static class CustomItem implements Serializable, Comparable<CustomItem> {
		private int customType;
		private String displayName;
		private String help;
		private List<OptionItem> options;
		private int required;
		private String customUUID;
		private int sort;

		public int getCustomType() {
			return customType;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getHelp() {
			return help;
		}

		public List<OptionItem> getOptions() {
			return options;
		}

		public int getRequired() {
			return required;
		}

		public String getCustomUUID() {
			return customUUID;
		}

		@Override
		public int compareTo(CustomItem another) {
			return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
		}
	}

	/**
	 * 单选、多选的选项：isDefault 1为默认选中
	 */
	public static class OptionItem implements Serializable {
		private String label;
		private int isDefault;

		public String getLabel() {
			return label;
		}

		public int getIsDefault() {
			return isDefault;
		}
	}
}
