package com.torvevo.huairou.ui.huodong.view;

import android.view.View;

/**
 * 活动详情里主办、赞助、承办列表的点击回调，position 为列表中的位置
 */
public interface MyOnItemClickListener {
	void onItemClick(View v, int position);
}
