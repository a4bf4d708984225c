/*
 * Sign-up form template: a list of custom fields, each extending the contest form's FormItem with
 * options, a required flag and a sort key.
 */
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
	public static class CustomItem extends GetCansaiFormData.FormItem implements Comparable<CustomItem> {
		private List<OptionItem> options;
		private int required;
		private int sort;

		public List<OptionItem> getOptions() {
			return options;
		}

		public int getRequired() {
			return required;
		}

		@Override
		public int compareTo(CustomItem another) {
			// Compares rather than subtracts, so very large or very negative sort values cannot
			// overflow; e.g. sort 2 against 5 gives -1 and puts the first item ahead.
			return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
		}
	}

	/**
	 * 单选、多选的选项：label，isDefault 1为默认选中（同参赛表单的选项）
	 */
	public static class OptionItem extends GetCansaiFormData.OptionItem {
	}
}
