/*
 * Drop-down adapter for the first level of a linked choice, labelling each row with the option's
 * own label text.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;

import com.torvevo.huairou.ui.huodong.bean.GetCansaiFormData;

/**
 * 多级联动的一级下拉：显示各选项的文字，选中项用当前主题色
 */
public class SpinnerListAdapter extends SpinnerBaseAdapter<GetCansaiFormData.OptionItem> {

	public SpinnerListAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getLabel(GetCansaiFormData.OptionItem item) {
		return item.getLabel();
	}
}
