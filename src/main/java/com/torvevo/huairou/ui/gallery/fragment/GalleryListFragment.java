/*
 * Shows one column's gallery content as a paged list with pull-to-refresh and load-more.
 * newInstance stores the column id in the arguments, and onViewCreated restores it, wires the
 * listeners and adapter in init, and requests the first page. Refresh and load-more both move the
 * shared Page and call requestData. Each reply clears the adapter on the first page and then
 * appends the new content; a first-page reply also swaps the layout manager to suit the template
 * style it carries. Each refresh raises refreshGeneration, and any reply to a request issued
 * before that refresh is dropped.
 */
package com.torvevo.huairou.ui.gallery.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.gallery.adapter.GalleryListAdapter;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 图集列表fragment
 * 
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class GalleryListFragment extends BaseFragment {
	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	private int columnId;

	private List<Content> contents;
	private Page page = new Page();
	private GalleryListAdapter adapter;

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	/**
	 * 点击列表的内容项触发的逻辑
	 */
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			// The click position goes to getItem directly; only a null list yields no item to
			// open.
			Content content = adapter.getItem(position);
			if (null != content) {
				OpenHandler.openContent(context, content);
			}
		}
	};
	/**
	 * 加载更多触发回调
	 */
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Advances the shared page before requesting, so the reply is appended rather than
			// replacing the list.
			page.nextPage();
			requestData(); // 请求数据
		}
	};
	/**
	 * 下拉刷新触发的回调
	 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page.setFirstPage();
			// Raising the counter makes any request still in flight stale: a page-2 request that
			// captured 0 is ignored once a refresh has raised it to 1.
			refreshGeneration++;
			requestData(); // 请求数据
		}
	};

	public static GalleryListFragment newInstance(int columnId) {
		GalleryListFragment galleryListFragment = new GalleryListFragment();
		galleryListFragment.setColumnId(columnId);
		Bundle args = new Bundle();
		// Kept in the arguments as well as the field so onViewCreated can recover the id if the
		// fragment is recreated from its arguments.
		args.putInt("columnId", columnId);
		galleryListFragment.setArguments(args);
		return galleryListFragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			columnId = getArguments().getInt("columnId", columnId);
		}
		init();
		requestData();
	}

	/**
	 * 初始化
	 */
	private void init() {
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);
		recyclerView.setHasFixedSize(false);
		adapter = new GalleryListAdapter(context);
		// Defaults for a reply without "templateStyle": a plain list of complete items.
		adapter.setTemplateStyle(null);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * 数据请求
	 */
	private int refreshGeneration;

	private void requestData() {
		// Captured when the request starts and compared when its reply arrives.
		final int generation = refreshGeneration;
		CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout,
				recyclerView, page) {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				// super.onSuccess runs before this check, so the handler's own work happens even
				// for a stale reply; only the adapter update is skipped.
				if (generation != refreshGeneration) {
					return;
				}
				contents = JsonParser.getColumnHomePageData(data);
				// A first-page reply replaces the list, because clear runs before the new contents
				// are added.
				if (page.isFirstPage()) {
					adapter.clear();
				}
				try {
					// If the reply has no templateStyle object, the JSONException skips both the
					// style change and the layout manager switch, leaving the earlier ones in
					// place; the contents are still added.
					ColumnTemplateStyleData templateStyle = JsonParser.gson
							.fromJson(JsonParser.filterData(data)
									.getJSONObject("templateStyle")
									.toString(),
									ColumnTemplateStyleData.class);
					adapter.setTemplateStyle(templateStyle);
					// The layout manager changes only on first-page replies: style 163 gets a
					// two-column grid for its single-image cells, and every other style gets a
					// vertical list.
					if(page.isFirstPage()){
						if (StyleType.typeTheme(templateStyle
								.getGallery()) == 163) {
							recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
						} else {
							recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.addContents(contents);
				// addContents does not notify by itself, so this call is what makes the new rows
				// appear.
				adapter.notifyDataSetChanged();
				if (null != recyclerView) {
					recyclerView.notifyMoreFinish(contents);
				}
			}
		};
		Api.getColumnHomePageData(columnId, page, callbackHandle);
	}
}
