/*
 * Contest submission form template: its list of custom fields plus a targetType. FormItem holds
 * the fields the sign-up and contest forms share, CustomItem adds file type, options, text length
 * and allowNull, and OptionItem may carry second-level OptionRelativeChildren for linked
 * drop-downs. Every type here is read-only, with getters and no setters.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动投稿（参赛）表单模板 (Gson: getApplyFormModelByActivityId 返回的 data)
 * targetType 1 为个人参赛，需上传个人形象照
 */
public class GetCansaiFormData implements Serializable {
	private List<CustomItem> custom;
	private int targetType;

	public List<CustomItem> getCustom() {
		return custom;
	}

	public int getTargetType() {
		return targetType;
	}

	/**
	 * 参赛与报名（GetBaomingFormData）表单共有的自定义项字段
	 */
	public static class FormItem implements Serializable {
		private int customType;
		private String displayName;
		private String help;
		private String customUUID;

		public int getCustomType() {
			return customType;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getHelp() {
			return help;
		}

		public String getCustomUUID() {
			return customUUID;
		}
	}

	/**
	 * 自定义项：customType 1单行文本 2多行文本 3单选 4多选 5上传文件(fileType 3图片 1视频) 8多级联动；
	 * allowNull 0为必填；textLength 为文字长度上限，空为不限（按1000）
	 */
	public static class CustomItem extends FormItem {
		private int fileType;
		private List<OptionItem> options;
		/**
		 * Kept as a String, so callers have to parse it themselves and handle an empty or missing
		 * value.
		 */
		private String textLength;
		/**
		 * An int field that is never filled stays 0, which by the rule above makes the field
		 * required.
		 */
		private int allowNull;

		public int getFileType() {
			return fileType;
		}

		public List<OptionItem> getOptions() {
			return options;
		}

		public String getTextLength() {
			return textLength;
		}

		public int getAllowNull() {
			return allowNull;
		}
	}

	/**
	 * 选项（isDefault 1为默认选中）；多级联动时 relatedTitle 为一级标题，relativeChildren 为其二级选项
	 */
	public static class OptionItem implements Serializable {
		/**
		 * SpinnerListAdapter shows this text as the row label.
		 */
		private String label;
		private int isDefault;
		private String relatedTitle;
		private List<OptionRelativeChildren> relativeChildren;

		public String getLabel() {
			return label;
		}

		public int getIsDefault() {
			return isDefault;
		}

		public String getRelatedTitle() {
			return relatedTitle;
		}

		public List<OptionRelativeChildren> getRelativeChildren() {
			return relativeChildren;
		}
	}

	/**
	 * 多级联动的二级选项
	 */
	public static class OptionRelativeChildren implements Serializable {
		/**
		 * SpinnerSelectListAdapter shows this text as the row label.
		 */
		private String relatedOption;

		public String getRelatedOption() {
			return relatedOption;
		}
	}
}
