/*
 * Shows the current user's submitted reports page by page, queried by phone number. The first load
 * and pull-to-refresh both set page 1, and load-more advances the page while more rows remain.
 * Every response goes through one callback that clears the adapter on page 1, updates total and
 * appends the rows.
 */
package com.torvevo.huairou.ui.baoliao.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.baoliao.adapter.BaoliaoListAdapter;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的报料 "已上传": 当前用户提交过的爆料, 按页加载. 报料以手机号作为用户名提交, 这里也按手机号查询.
 */
@ContentView(R.layout.fragment_baoliao_list)
public class UploadedFragment extends BaseFragment {

	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	private BaoliaoListAdapter adapter;
	private Page page = new Page();
	/**
	 * Total row count taken from the last response's pageInfo; it stays 0 until a response
	 * arrives, which stops load-more.
	 */
	private int total;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page.setCurrentPage(1);
				requestData();
			}
		});
		recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// More rows remain while the pages loaded times the page size is below total; for
				// example, size 10 and total 25 load pages 2 and 3, then 30 >= 25 stops.
				if (page.getCurrentPage() * page.getPageSize() < total) {
					page.nextPage();
					requestData();
				} else {
					// Finishing with an empty list ends the load-more state without adding rows.
					recyclerView.notifyMoreFinish(new ArrayList<BaoliaoContent>());
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new BaoliaoListAdapter(context);
		recyclerView.setAdapter(adapter);
		page.setCurrentPage(1);
		requestData();
	}

	private void requestData() {
		MMSApi.listProgramByUser(User.getInstance().getPhone(), page,
				new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						List<BaoliaoContent> list = JsonParser.listProgramByUser(result);
						// Page 1 replaces the list so a refresh does not duplicate rows, while
						// later pages append.
						if (page.getCurrentPage() == 1) {
							adapter.removeAllList();
						}
						try {
							String pageInfo = new JSONObject(result).getString("pageInfo");
							if (!TextUtils.isEmpty(pageInfo)) {
								total = new JSONObject(pageInfo).getInt("total");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						adapter.setContentList(list);
						adapter.notifyDataSetChanged();
						if (recyclerView != null) {
							// A null result from the parser is passed on as an empty list.
							recyclerView.notifyMoreFinish(list == null ? new ArrayList<BaoliaoContent>() : list);
						}
					}
				});
	}
}
