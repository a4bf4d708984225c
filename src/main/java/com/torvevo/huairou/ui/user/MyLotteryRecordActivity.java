/*
 * Lists the current user's lottery award records in a paged RecyclerView with pull-to-refresh and
 * load-more. findview wires the listeners and the adapter, then loadData asks
 * Api.listAwardLogsByMemberId for the page held in the shared Page object. Each successful
 * response is parsed and appended to the adapter. Refresh resets the page and clears the adapter
 * before reloading, and load-more moves to the next page before the next call.
 */
package com.torvevo.huairou.ui.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.user.adapter.MyLotteryListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shake_list)
public class MyLotteryRecordActivity extends BaseActivity {
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.live_fragment_listView)
	private LoadMoreRecyclerView recyclerView;

	private LinearLayoutManager linearLayoutManager;
	private MyLotteryListAdapter madapter;
	private List<Content> mList;
	/**
	 * Shared with CallbackHandle and both listeners; its current position decides which page the
	 * next request asks for.
	 */
	private Page page = new Page();
	private User mUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		// findview must run first so the adapter exists when the response arrives.
		findview();
		loadData();
		initview();
	}

	private void findview() {
		mUser = User.getInstance();
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(OnItemLiserner);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
				context).build());
		madapter = new MyLotteryListAdapter(context);
		recyclerView.setAdapter(madapter);
	}

	private void loadData() {
		try {
			CallbackHandle listener = new CallbackHandle(swipeRefreshLayout,
					recyclerView, page) {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					// Rows are appended, not replaced, so refresh has to clear the adapter first
					// or the first page would show twice.
					mList = JsonParser.listAwardLogsByMemberId(result);
					madapter.addContents(mList);
					madapter.notifyDataSetChanged();
					if (null != recyclerView) {
						// Tells the list the load-more round is over, passing it the rows that
						// came back.
						recyclerView.notifyMoreFinish(mList);
					}
				}

				@Override
				public void onFinished() {
					super.onFinished();
					// Stops the refresh spinner once the request ends, whatever its outcome.
					swipeRefreshLayout.setRefreshing(false);
				}
			};
			Api.listAwardLogsByMemberId(mUser.getUserId(), page, listener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int postion) {

		}
	};
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			// Resets paging and empties the list before reloading, so the refreshed list starts
			// again from the first page.
			page.setFirstPage();
			madapter.clear();
			madapter.notifyDataSetChanged();
			loadData();
		}
	};
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			p("loadMore");
			// The page moves forward before the call, so the request fetches the next page.
			page.nextPage();
			loadData();
		}
	};

	private void initview() {
		tvTitle.setText("抽奖记录");
		ivBack.setVisibility(View.VISIBLE);
	}

	@Event(value = { R.id.base_iv_back }, type = View.OnClickListener.class)
	private void onClick(View view) {
		finish();
	}
}
