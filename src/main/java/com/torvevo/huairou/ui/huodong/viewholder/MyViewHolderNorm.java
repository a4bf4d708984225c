/*
 * Wide event-list row with a large poster that forwards all binding to a HuoDongViewHolder built
 * on the same item view.
 */
package com.torvevo.huairou.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongListItem;

/**
 * 活动列表的宽屏样式（节目块 111，首页 14）：大幅海报上叠名称、日期、地点和状态（绑定同 HuoDongViewHolder）
 */
public class MyViewHolderNorm extends RecyclerView.ViewHolder {
	private HuoDongViewHolder row;

	public MyViewHolderNorm(View itemView) {
		super(itemView);
		// False means the badge shows the event's activity status, never the user's review status.
		row = new HuoDongViewHolder(itemView, false);
	}

	public void setData(HuodongListItem item, Context context) {
		row.setData(item, context);
	}

	public void setContent(Content content, Context context) {
		row.setData(content);
	}

	public void setContentHome(Content content, Context context) {
		// Does exactly what setContent does; the context argument is ignored in both.
		row.setData(content);
	}
}
