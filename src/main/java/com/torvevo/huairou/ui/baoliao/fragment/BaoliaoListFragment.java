/*
 * Shows a paged, pull-to-refresh list of approved items for one category, fetched through MMSApi
 * and parsed with JsonParser. Page 1 is requested once the view exists; pull-to-refresh resets the
 * shared Page to 1 and reaching the list end advances it, and both then call requestData. The
 * success callback clears the adapter only for page 1, reads pageInfo.total to decide whether more
 * pages remain, and tells the recycler view that loading has finished. Tapping an item opens its
 * detail screen.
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
import com.torvevo.huairou.ui.baoliao.adapter.BaoliaoListAdapter;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_baoliao_list)
public class BaoliaoListFragment extends BaseFragment {

	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	private BaoliaoListAdapter adapter;
	/**
	 * Shared with CallbackHandle and changed by refresh and load-more; its current page decides
	 * what the next request fetches.
	 */
	private Page page = new Page();
	/**
	 * Total item count from the latest response's pageInfo; it stays 0 until a response carries
	 * it, and while 0 load-more never requests another page.
	 */
	private int total;
	private List<BaoliaoContent> baoliaoContents;
	/**
	 * Stays 0 unless the fragment arguments carry categoryId, since Bundle.getInt also yields 0
	 * for a missing key.
	 */
	private int categoryId = 0;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle =  getArguments();
		if(bundle != null) {
			categoryId = bundle.getInt("categoryId");
		}
		init();
	}

	private void init() {
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);
		recyclerView.setHasFixedSize(false);
		// Set before the first request so loading starts from page 1.
		page.setCurrentPage(1);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new BaoliaoListAdapter(context);
		recyclerView.setAdapter(adapter);
		requestData();
	}

	private void requestData() {
		CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout,
				recyclerView,page) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					baoliaoContents = JsonParser.listApprovedProgramByCategoryId(result);
					// Clearing on page 1 makes a refresh replace the list instead of adding to the
					// old rows.
					if(page.getCurrentPage() == 1) {
						adapter.removeAllList();
					}
					//分页信息
					JSONObject jsonObject = new JSONObject(result);
					String pageInfo =jsonObject.getString("pageInfo");
					// total is updated only when pageInfo is non-empty; otherwise the previous
					// value is kept.
					if (!TextUtils.isEmpty(pageInfo)) {
						JSONObject jsonObject2 = new JSONObject(pageInfo);
						total = jsonObject2.getInt("total");
					}
					adapter.setContentList(baoliaoContents);
					adapter.notifyDataSetChanged();
					// The page just parsed is passed on so the view can end its load-more state.
					if(recyclerView != null)
					recyclerView.notifyMoreFinish(baoliaoContents);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		MMSApi.listApprovedProgramByCategoryId(categoryId,page, callbackHandle);
	}

	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener
			= new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int i) {
			BaoliaoContent baoliaoContent = (BaoliaoContent) adapter.getItem(i);
			// Guards against the adapter returning no item for the tapped position.
			if (baoliaoContent != null) {
				OpenHandler.openBaoliaoDetailActivity(context, baoliaoContent);
			}
		}
	};

	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			p("loadMore");
			System.out.println("======" + page.getCurrentPage());
			// 判断已加载条数和总条数
			if (page.getCurrentPage() * page.getPageSize() < total) {
				page.nextPage();
				requestData();
			} else {
				if (recyclerView != null) {
					recyclerView.notifyMoreFinish(new ArrayList<BaoliaoContent>());
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			// Going back to page 1 makes onSuccess clear the adapter before the fresh results are
			// shown.
			page.setCurrentPage(1);
			requestData();
		}
	};

}
