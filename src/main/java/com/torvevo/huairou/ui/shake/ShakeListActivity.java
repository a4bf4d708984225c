/*
 * Lists draws page by page through a shared Page object. Pull-to-refresh resets it to the first
 * page, load-more advances it, and both then call loadData. The parsed response is appended to
 * raffles, which is cleared first when the page is the first one. The adapter, which reads raffles
 * directly, is then notified, and the recycler is given the new page's items. Tapping a row passes
 * that item to OpenHandler.
 */
package com.torvevo.huairou.ui.shake;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 抽奖列表：下拉刷新、上拉加载，点击一项按其形式打开摇一摇或网页抽奖（需登录）
 */
@ContentView(R.layout.activity_shake_list)
public class ShakeListActivity extends BaseActivity {
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.live_fragment_listView)
	private LoadMoreRecyclerView recyclerView;

	/**
	 * Changed by the refresh and load-more listeners before each loadData call. It is read again
	 * in the callback to decide whether to clear, and it is also handed to CallbackHandle.
	 */
	private Page page = new Page();
	/**
	 * The only backing list for both the adapter and the click handler, so a row position indexes
	 * it directly.
	 */
	private List<Content> raffles = new ArrayList<Content>();
	private RaffleAdapter adapter = new RaffleAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("抽奖");
		ivBack.setVisibility(View.VISIBLE);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		recyclerView.setAutoLoadMore(true);
		recyclerView.setOnItemClickListener(new LoadMoreRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Positions outside raffles are ignored rather than indexed.
				if (position >= 0 && position < raffles.size()) {
					OpenHandler.openByIdShakeActivity(context, raffles.get(position));
				}
			}
		});
		recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page must advance before loadData, which sends the current page.
				page.nextPage();
				loadData();
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to the first page makes the callback clear the old items instead of
				// appending.
				page.setFirstPage();
				loadData();
			}
		});
		loadData();
	}

	private void loadData() {
		try {
			Api.listDrawRaffle(page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
				@Override
				public void onSuccess(String result) {
					List<Content> list = JsonParser.listDrawRaffle(result);
					// Checked when the response arrives. After a refresh the list is replaced;
					// after load-more on a later page, the new items are appended.
					if (page.isFirstPage()) {
						raffles.clear();
					}
					if (list != null) {
						raffles.addAll(list);
					}
					adapter.notifyDataSetChanged();
					// A null parse result is passed as an empty list, so the recycler always gets
					// a non-null list.
					recyclerView.notifyMoreFinish(list == null ? new ArrayList<Content>() : list);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.base_iv_back)
	private void onBackClicked(View v) {
		finish();
	}

	/** 一行：抽奖图片、名称、起止时间 */
	private class RaffleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shake_list, parent, false)) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			Content raffle = raffles.get(position);
			imageLoader.displayImage(raffle.getResourceUrl(), (ImageView) holder.itemView.findViewById(R.id.shake_list_img), options);
			((TextView) holder.itemView.findViewById(R.id.shake_list_title)).setText(raffle.getTitle());
			((TextView) holder.itemView.findViewById(R.id.shake_list_time)).setText(raffle.getStartTime() + " 至 " + raffle.getEndDate());
		}

		@Override
		public int getItemCount() {
			return raffles.size();
		}
	}
}
