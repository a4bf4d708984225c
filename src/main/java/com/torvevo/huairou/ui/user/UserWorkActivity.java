/*
 * Shows the logged-in user's works in a paged list with pull-to-refresh and automatic load-more.
 * Both gestures adjust the shared Page and call initData. Its callback parses the response into
 * huodongJoinListObj and merges it into applyFormList through setContentData; failures roll the
 * page back and mark the load as failed. Tapping an item opens its detail for a result, and an OK
 * result writes the returned like count into the adapter item at that position.
 */
package com.torvevo.huairou.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.ApplyFormListItem;
import com.torvevo.huairou.bean.HuodongJoinListObj;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.huodong.HuodongJoinItemDetailActivity;
import com.torvevo.huairou.ui.user.adapter.UserWorkAdapter;
import com.torvevo.huairou.utils.L;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userwork)
public class UserWorkActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.work_list)
	private LoadMoreRecyclerView huodong_joinlist;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	
	private User user;
	/**
	 * One paging state shared by refresh, load-more and the request callback.
	 */
	private Page page = new Page();
	private HuodongJoinListObj huodongJoinListObj;
	/**
	 * Rows behind both the adapter and the item clicks. The first page replaces them and later
	 * pages append to them.
	 */
	private List<ApplyFormListItem> applyFormList;
	public UserWorkAdapter adapter;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Request code for the detail screen. onActivityResult matches the literal 3, so the two must
	 * change together.
	 */
	private static int REQUESTCODE_CONTENTDETAIL = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();

	}

	private void initView() {
		userHeaderText.setText("我的作品");
		userAddressAdd.setVisibility(View.GONE);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

		huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
		huodong_joinlist.setHasFixedSize(false);
	    huodong_joinlist.setAutoLoadMore(true);
	    linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context,LinearLayoutManager.VERTICAL, false, 300);
	    huodong_joinlist.setLayoutManager(linearLayoutManager);
	    huodong_joinlist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
	    adapter = new UserWorkAdapter(context);
	    huodong_joinlist.setAdapter(adapter);
		
	}

	private void initData() {
		user = User.getInstance();
		try {
			// The user id is sent as a string, and page carries the page position set by refresh
			// or load-more.
			Api.getUserWorkByMemberId(user.getUserId() + "",1, page,
					new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					try {
						Gson gson = new Gson();
						// JsonParser.filterData pulls out the payload before Gson maps it. Any
						// parse failure lands in the catch below and is handled the same way as a
						// network error.
						huodongJoinListObj = gson.fromJson(
								JsonParser.filterData(result).toString(), HuodongJoinListObj.class);
						setContentData();
						if (huodong_joinlist != null) {
							// Passes the new page's items to the list so it can finish its
							// load-more state.
							huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (page != null){
							page.rollBackPage();
						}
						if (huodong_joinlist != null) {
							huodong_joinlist.notifyLoadFaild();
						}
					}
				
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					if (page != null){
						page.rollBackPage();
					}
					if (huodong_joinlist != null) {
						huodong_joinlist.notifyLoadFaild();
					}
					
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
					// Runs after both success and error and stops the refresh spinner. It returns
					// early if either field is null.
					if (page == null) {
						return;
					}
					if (swipeRefreshLayout == null) {
						return;
					}
					swipeRefreshLayout.setRefreshing(false);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void setContentData() {
		// A response with no list leaves the data unchanged but still registers the click
		// listener.
		if (huodongJoinListObj.getApplyFormList() != null) {
			if (page.isFirstPage()) {
				if (applyFormList != null) {
					// Empties the old list before the first-page list takes its place.
					applyFormList.clear();
					applyFormList = huodongJoinListObj.getApplyFormList();
				} else {
					applyFormList = huodongJoinListObj.getApplyFormList();
				}
			} else {
				if (applyFormList != null) {
					applyFormList.addAll(huodongJoinListObj.getApplyFormList());
				}
			}
			adapter.setApplyFormList(applyFormList);
			adapter.notifyDataSetChanged();
		}

		huodong_joinlist.setOnItemClickListener(onItemClickListener);
	}

	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// Advances the page before the request. The error paths in initData roll it back, so
			// the next attempt asks for the same page.
			page.nextPage();
			initData();
		}

	};

	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Resets paging so that setContentData replaces the list instead of appending to it.
			page.setFirstPage();
			initData();
		}

	};
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			// position indexes applyFormList directly, so the list must stay in step with the
			// adapter's rows.
			ApplyFormListItem listItem = applyFormList.get(position);
			if (listItem != null) {
				Intent intent = new Intent(UserWorkActivity.this,
						HuodongJoinItemDetailActivity.class);
				intent.putExtra("applyFormId", listItem.getApplyFormId());
				intent.putExtra("applyFormStatus", listItem.getApplyFormStatus());
				intent.putExtra("applyFormTitle", listItem.getApplyFormTitle());
				intent.putExtra("position", position);
				intent.putExtra("comeFromSearch", false);
				startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
			}
		}

	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
				case 3:
					// Missing extras fall back to position 0 and a count of 0.
					int position = data.getIntExtra("position", 0);//点击条目的 position 值
					int zanCount = data.getIntExtra("zanCount", 0);//传递过来的最新赞的数量
					// Only the in-memory item is updated and the list is redrawn; nothing is
					// fetched again.
					if(adapter.getItem(position) != null){
						adapter.getItem(position).setSupportCount(zanCount);
					}else{
						L.w(TAG, "onActivityResult item = null ");
					}
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}
	
	@Event(R.id.userHeaderBack)
	private void onBackClicked(View v) {
		this.finish();
	}
}
