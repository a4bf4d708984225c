/*
 * Search results screen that takes its first word from the "key_word" extra and loads results page
 * by page through Api.searchContent. Pulling to refresh or starting a new search resets PageOne to
 * the first page; scrolling to the end advances it. A failed request rolls the page back so the
 * next attempt asks for the same page. A first-page reply empties the adapter before the new items
 * go in. Tapped items open through OpenHandler, and new searches are also saved to history.
 */
package com.torvevo.huairou.ui.search.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.KeyWord;
import com.torvevo.huairou.db.SearchHistoryDao;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.o2o.bean.PageOne;
import com.torvevo.huairou.ui.search.adapter.SearchResultAdapter;
import com.torvevo.huairou.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索结果页面
 */
@ContentView(R.layout.activity_search_result)
public class SearchResultActivity extends BaseActivity {

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.search_commit)
	private TextView search;
	@ViewInject(R.id.search_close)
	private TextView close;
	@ViewInject(R.id.input_search)
	private EditText input_search;

	private SearchResultAdapter adapter;
	private SearchHistoryDao dao;
	/**
	 * Shared by every request: load-more advances it, refresh and new searches reset it, errors
	 * roll it back.
	 */
	private PageOne page;
	private List<Content> contents;
	private String search_word;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// The cursor stays hidden until the field is tapped; see inputClick.
		input_search.setCursorVisible(false);
		dao = new SearchHistoryDao();
		page = new PageOne();
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ItemDivider(context,R.drawable.item_divider));
		adapter = new SearchResultAdapter(this);
		recyclerView.setAdapter(adapter);
		// Read before the first request, because getSearchResultData sends whatever search_word
		// holds.
		search_word = getIntent().getStringExtra("key_word");
		input_search.setText(search_word);
		input_search.addTextChangedListener(textWatcher);
		input_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					handlerSearch(input_search.getEditableText().toString());
					return  true;
				}
				return false;
			}
		});
		getSearchResultData();
	}

	@Event(R.id.input_search)
	private void inputClick(View view){
		input_search.setCursorVisible(true);
	}

	private void getSearchResultData() {
		try {
			Api.searchContent(search_word,page, new CommonCallback<String>() {
				@Override
				public void onSuccess(String json) {
					try {
						// Only a first-page reply clears the list, so later pages add to what is
						// shown.
						if(page.isFirstPage()){
							adapter.clearList();
						}
						contents = JsonParser.searchContent(json);
						adapter.setContents(contents);
						adapter.notifyDataSetChanged();
						if(recyclerView != null){
							// Passes the page's items to the list, which uses them to end its
							// load-more state.
							recyclerView.notifyMoreFinish(contents);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinished() {
					// onFinished runs after success or error and stops the pull-to-refresh
					// spinner.
					if(page == null) return;
					if(swipeRefreshLayout == null) return;
					swipeRefreshLayout.setRefreshing(false);
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					if(page != null){
						// Undoes the nextPage from onLoadMore, so a retry asks for the same page.
						page.rollBackPage();
					}
					if(recyclerView != null){
						// Lets the recycler view leave its loading state after the failure.
						recyclerView.notifyLoadFaild();
					}
				}

				@Override
				public void onCancelled(CancelledException arg0) {
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.search_close)
	private void onCloseClick(View view) {
		finish();
	}

	@Event(R.id.search_commit)
	private void onSearchClick(View view) {
		handlerSearch(input_search.getEditableText().toString());
	}

	/**
	 * 搜索关键词处理
	 * @param key_word
	 */
	private void handlerSearch(String key_word){
		try {
			InputMethodManager imm = (InputMethodManager) input_search.getContext()
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			if (TextUtils.isEmpty(key_word)) {
				showToast("输入关键词不能为空");
				return;
			}
			// search_word is updated before the fetch, because getSearchResultData reads this
			// field.
			search_word = key_word;
			/**
			 * 搜索词收录
			 */
			KeyWord keyWord = new KeyWord();
			keyWord.setWord(key_word);
			keyWord.setTime(System.currentTimeMillis());
			dao.addKeyWord(keyWord);
			// Old results are cleared at once, before the new reply arrives.
			adapter.clearList();
			adapter.notifyDataSetChanged();
			// Resetting to the first page makes the reply replace the list instead of adding to
			// it.
			page.setFirstPage();
			getSearchResultData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Advances before fetching; if the fetch fails, onError moves the page back.
			page.nextPage();
			getSearchResultData();
		}
	};

	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Refresh starts again from the first page, so the reply replaces the list.
			page.setFirstPage();
			getSearchResultData();
		}
	};

	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			Content content = adapter.getItem(position);
			// A null item from the adapter is ignored.
			if (content!=null) {
				OpenHandler.openContent(context,content);
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// With no text, the close button replaces the commit button, the same as on the search
			// screen.
			if (TextUtils.isEmpty(s)) {
				search.setVisibility(View.GONE);
				close.setVisibility(View.VISIBLE);
			} else {
				search.setVisibility(View.VISIBLE);
				close.setVisibility(View.GONE);
			}
		}
	};
}
