/*
 * Compact event-list row that forwards binding to a HuoDongViewHolder built on the same item view,
 * with the status badge in activity mode.
 */
package com.torvevo.huairou.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongListItem;

/**
 * 活动列表的简洁样式（节目块 112，首页 15）：左侧小图，右侧名称、日期、地点和状态（绑定同 HuoDongViewHolder）
 */
public class MyViewHolderMinimal extends RecyclerView.ViewHolder {
	private HuoDongViewHolder row;

	public MyViewHolderMinimal(View itemView) {
		super(itemView);
		row = new HuoDongViewHolder(itemView, false);
	}

	public void setData(HuodongListItem item, Context context) {
		row.setData(item, context);
	}

	public void setContent(Content content, Context context) {
		// The context argument goes unused; HuoDongViewHolder.setData(Content) takes its context
		// from the item view.
		row.setData(content);
	}
}
