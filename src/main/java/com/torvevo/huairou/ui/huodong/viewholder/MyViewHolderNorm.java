package com.torvevo.huairou.ui.huodong.viewholder;

import android.view.View;

/**
 * 活动列表的宽屏样式（节目块 111）：大幅海报上叠名称、日期、地点和状态（绑定同 HuoDongViewHolder）
 */
public class MyViewHolderNorm extends HuoDongViewHolder {

	public MyViewHolderNorm(View itemView) {
		super(itemView, false);
	}
}
