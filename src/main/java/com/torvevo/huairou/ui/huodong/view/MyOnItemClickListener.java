/*
 * Callback that a list reports clicks through, passing the clicked view and its position in the
 * list.
 */
package com.torvevo.huairou.ui.huodong.view;

import android.view.View;

/**
 * 列表项的点击回调（活动详情的主办、赞助、承办列表等），position 为列表中的位置
 */
public interface MyOnItemClickListener {
	void onItemClick(View v, int position);
}
