/*
 * Handles the result of an xUtils string request for a list that is both paged and
 * pull-to-refresh. When a request fails, it rolls back the Page and marks the load-more list as
 * failed. When a request ends, it stops the refresh spinner. Any of the three constructor
 * arguments may be null; each step skips its own null.
 */
package com.torvevo.huairou.ui.handler;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torvevo.huairou.bean.Page;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import org.xutils.common.Callback;

public class CallbackHandle implements Callback.CommonCallback<String> {

	private SwipeRefreshLayout swipeRefreshLayout;
	private LoadMoreRecyclerView recyclerView;
	private Page page;

	public CallbackHandle(SwipeRefreshLayout swipeRefreshLayout, LoadMoreRecyclerView recyclerView, Page page) {
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.recyclerView = recyclerView;
		this.page = page;
	}

	/**
	 * Does nothing, so the response body is ignored here.
	 */
	@Override
	public void onSuccess(String result) {
		

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		if (page != null) {//异常情况把page回滚
			page.rollBackPage();
		}

		if (recyclerView != null) {
			// Lets the load-more list show its failed state instead of waiting for more data.
			recyclerView.notifyLoadFaild();
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {
		if (swipeRefreshLayout == null) {
			return;
		}
		swipeRefreshLayout.setRefreshing(false);

	}
}
