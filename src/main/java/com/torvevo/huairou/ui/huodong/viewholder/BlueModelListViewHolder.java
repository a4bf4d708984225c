package com.torvevo.huairou.ui.huodong.viewholder;

import android.view.View;

/**
 * 蓝色模板活动列表的一行：海报、名称、日期、地点和状态（绑定同 HuoDongViewHolder）
 */
public class BlueModelListViewHolder extends HuoDongViewHolder {

	public BlueModelListViewHolder(View itemView) {
		super(itemView, false);
	}
}
