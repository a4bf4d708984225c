/*
 * Drop-down adapter for the second level of a linked choice, labelling each row with the child
 * option's relatedOption text.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;

import com.torvevo.huairou.ui.huodong.bean.GetCansaiFormData;

/**
 * 多级联动的二级下拉：显示所选一级选项下的各子项，选中项用当前主题色
 */
public class SpinnerSelectListAdapter extends SpinnerBaseAdapter<GetCansaiFormData.OptionRelativeChildren> {

	public SpinnerSelectListAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getLabel(GetCansaiFormData.OptionRelativeChildren item) {
		return item.getRelatedOption();
	}
}
