package com.torvevo.huairou.ui.huodong.viewholder;

import android.view.View;

/**
 * 活动列表的简洁样式（节目块 112）：左侧小图，右侧名称、日期、地点和状态（绑定同 HuoDongViewHolder）
 */
public class MyViewHolderMinimal extends HuoDongViewHolder {

	public MyViewHolderMinimal(View itemView) {
		super(itemView, false);
	}
}
