/*
 * Search screen that lists the saved search history and server hot words, six at a time. Pressing
 * the commit button, pressing the keyboard's search key, tapping a history row or tapping a hot
 * word all go through handlerSearch. handlerSearch opens SearchResultActivity with the word and
 * stores it through SearchHistoryDao. onResume reloads the history, so words searched on the
 * results screen appear on return. The refresh button pages through the hot words, and the reply's
 * total decides when paging wraps back to the first page.
 */
package com.torvevo.huairou.ui.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.KeyWord;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.db.SearchHistoryDao;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.search.adapter.SearchGridViewAdapter;
import com.torvevo.huairou.ui.search.adapter.SearchListAdapter;
import com.torvevo.huairou.utils.JSONObject;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索主界面
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

	@ViewInject(R.id.search_commit)
	private TextView search;
	@ViewInject(R.id.input_search)
	private EditText input;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressbar;
	@ViewInject(R.id.search_close)
	private TextView close;
	@ViewInject(R.id.history_listview)
	private RecyclerView listView;
	@ViewInject(R.id.input_notice)
	private LinearLayout input_notice;
	@ViewInject(R.id.keyword_gridview)
	private GridView gridView;

	/**
	 * Total hot-word count from the last server reply; onChangeClick uses it to find the last
	 * page.
	 */
	private int total;
	private Page page;
	private SearchHistoryDao dao;
	public SearchGridViewAdapter gridAdapter;
	private SearchListAdapter listAdapter;
	private List<KeyWord> his_keywords;
	private List<Content> keywords;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 页面初始化
	 */
	private void init(){
		dao = new SearchHistoryDao();
		page =  new Page();
		// The page size of 6 must match the hard-coded 6 in onChangeClick, or the wrap point will
		// be wrong.
		page.setPageSize(6);
		page.setCurrentPage(0);
		input.addTextChangedListener(textWatcher);
		listView.setLayoutManager(new LinearLayoutManager(context));
		listAdapter = new SearchListAdapter(this);
		listView.setAdapter(listAdapter);
		listAdapter.setOnClistener(new ListClickListener());
		getHistoryList();
		gridAdapter = new SearchGridViewAdapter(SearchActivity.this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridViewOnItemClick());
		// Runs asynchronously; the loading layout stays visible until the callback succeeds or
		// fails.
		getHotWordList();
		input.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					handlerSearch(input.getEditableText().toString());
					// Returning true consumes the search action so the keyboard does not also
					// handle it.
					return  true;
				}
				return false;
			}
		});
	}

	/**
	 * 获取搜索历史数据
	 */
	private void getHistoryList(){
		try {
			his_keywords = dao.getHistories();
			// Clearing before setting keeps old rows from remaining when the stored history has
			// shrunk.
			listAdapter.clearList();
			listAdapter.setKeyWordlist(his_keywords);
			listAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dao!=null) {
			// Each return to this screen restores the notice overlay and hides the cursor until
			// the overlay is tapped.
			input_notice.setVisibility(View.VISIBLE);
			input.setCursorVisible(false);
			getHistoryList();
		}
	}

	/**
	 * 获取热点搜索词
	 */
	private void getHotWordList(){
		try {
			Api.listHotSearchWord(page, new CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					try {
						progressbar.setVisibility(View.GONE);
						JSONObject json = new JSONObject(result);
						// Read before parsing the list, so total updates even when the page comes
						// back empty.
						total = json.getInt("total");
						keywords = JsonParser.listHotSearchWord(result);
						// A null or empty page leaves the previously shown hot words in place.
						if (keywords!=null&&keywords.size()>0) {
							gridAdapter.setKeywords(keywords);
							gridAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					progressbar.setVisibility(View.GONE);
					// On failure the grid keeps whatever it showed before.
					showToast("热搜词获取失败");
				}

				@Override
				public void onCancelled(CancelledException arg0) {

				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.input_notice)
	private void onNoticeClick(View view){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard into view, then removes the overlay so the input field is
		// usable.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		input_notice.setVisibility(View.GONE);
		input.setCursorVisible(true);
	}

	@Event(R.id.search_close)
	private void onCloseClick(View view) {
		finish();
	}

	@Event(R.id.search_commit)
	private void onSearchClick(View view) {
		handlerSearch(input.getEditableText().toString());
	}

	@Event(value = R.id.refresh,type=View.OnClickListener.class)
	private void onChangeClick(View view) {
		// Advances to the next page, then wraps to 0 once past (total-1)/6. For example, total 20
		// gives maxPage 3, so pages 0 to 3 cycle.
		page.nextPage();
		int maxPage = (total-1)/6;
		page.setCurrentPage(page.getCurrentPage()<=maxPage ? page.getCurrentPage()  : 0);
		getHotWordList();
	}

	@Event(R.id.delete)
	private void onClearClick(View view) {
		showToast("清除历史记录");
		try {
			// Removes the stored history first, then empties the visible list to match.
			dao.deteleAll();
			listAdapter.clearList();
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 热搜词显示相应对应内容
	 */
	class GridViewOnItemClick implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,long rowid){
			// Assumes the grid adapter's items are Content objects; the title is what gets
			// searched.
			Content keyword = (Content) parent.getItemAtPosition(position);
			handlerSearch(keyword.getTitle());
		}
	}

	/**
	 * 点击历史搜索词进行搜索
	 */
	public class ListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.title) {
				// The list adapter is expected to tag each title view with its KeyWord.
				KeyWord key_word = (KeyWord) v.getTag();
				String word = key_word.getWord();
				handlerSearch(word);
			}
		}
	}

	/**
	 * 搜索内容处理
	 */
	private void handlerSearch(String s){
		try {
			InputMethodManager imm = (InputMethodManager) input.getContext()
					.getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the empty check, so it closes even when the search is
			// rejected.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// A null or empty string shows a toast and records nothing.
			if (TextUtils.isEmpty(s)) {
				showToast("输入关键词不能为空");
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, SearchResultActivity.class);
			intent.putExtra("key_word", s);
			startActivity(intent);
			/**
			 * 添加搜索记录到本地
			 */
			KeyWord key_word = new KeyWord();
			key_word.setWord(s);
			key_word.setTime(System.currentTimeMillis());
			// Each search is stored with the current time in milliseconds, including repeats of
			// the same word.
			dao.addKeyWord(key_word);
			// Clearing the field fires textWatcher, which swaps the commit button back to the
			// close button.
			input.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// With no text, the close button replaces the commit button, and typing swaps them
			// back.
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
