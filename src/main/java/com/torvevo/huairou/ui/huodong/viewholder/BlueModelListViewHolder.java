/*
 * Row of the blue-template event list that delegates all binding to a HuoDongViewHolder built on
 * the same item view.
 */
package com.torvevo.huairou.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.huairou.bean.HuodongListItem;

/**
 * 蓝色模板活动列表的一行：海报、名称、日期、地点和状态（绑定同 HuoDongViewHolder）
 */
public class BlueModelListViewHolder extends RecyclerView.ViewHolder {
	private HuoDongViewHolder row;

	public BlueModelListViewHolder(View itemView) {
		super(itemView);
		// Passing false makes the status badge show the event's progress state rather than the
		// user's sign-up review state.
		row = new HuoDongViewHolder(itemView, false);
	}

	public void setData(HuodongListItem item, Context context) {
		// The context is passed through unchanged to HuoDongViewHolder.setData.
		row.setData(item, context);
	}
}
