/*
 * Takes a keyword from the search box, stores it with the current time through SearchHistoryDao,
 * reloads the history list and then refreshes the result list. Tapping a history entry fills the
 * box and searches again without storing the word a second time. Database errors are printed and
 * otherwise ignored, so the screen goes on with whatever history could be read.
 */
package com.torvevo.huairou.ui.flashsale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.db.SearchHistoryDao;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.flashsale.adapter.FlashSaleSearchResultAdapter;
import com.torvevo.huairou.ui.flashsale.adapter.SearchFlashHistoryListAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 限时抢购--搜索：输入关键字搜索，关键字记入搜索历史（最近的在前），点历史中的词再搜一次，可清空历史.
 */
@ContentView(R.layout.activity_flashsale_search)
public class FlashSaleSearchActivity extends BaseActivity {

	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.recyclerview_history)
	private RecyclerView recyclerview_history;
	@ViewInject(R.id.tv_history_empty)
	private TextView tv_history_empty;
	@ViewInject(R.id.recyclerview_result)
	private RecyclerView recyclerview_result;
	@ViewInject(R.id.tv_result_empty)
	private TextView tv_result_empty;

	private SearchHistoryDao searchHistoryDao;
	private SearchFlashHistoryListAdapter historyAdapter;
	private FlashSaleSearchResultAdapter resultAdapter;
	/**
	 * Handed to resultAdapter by reference in onCreate, and nothing in this class adds to it, so
	 * search() redraws whatever it already holds.
	 */
	private List<FlashSaleContent> results = new ArrayList<FlashSaleContent>();

	/**
	 * 点历史中的关键字：填入搜索框并搜索.
	 */
	public class ListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The row's tag must be the FlashSaleSearchKeyWord the history adapter bound to it, or
			// the cast throws; the word is not saved again, so its stored time stays as it was.
			FlashSaleSearchKeyWord word = (FlashSaleSearchKeyWord) v.getTag();
			et_search.setText(word.getWord());
			search(word.getWord());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchHistoryDao = new SearchHistoryDao();
		historyAdapter = new SearchFlashHistoryListAdapter(this);
		historyAdapter.setOnClistener(new ListClickListener());
		recyclerview_history.setLayoutManager(new LinearLayoutManager(this));
		recyclerview_history.setAdapter(historyAdapter);
		resultAdapter = new FlashSaleSearchResultAdapter();
		resultAdapter.setContents(results);
		recyclerview_result.setLayoutManager(new LinearLayoutManager(this));
		recyclerview_result.setAdapter(resultAdapter);
		showHistory();
	}

	private void showHistory() {
		// Stays null if the DAO throws; the adapter then gets null and the empty label is shown.
		List<FlashSaleSearchKeyWord> words = null;
		try {
			words = searchHistoryDao.getHistoriesFlashSale();
		} catch (DbException e) {
			e.printStackTrace();
		}
		historyAdapter.setKeyWordlist(words);
		historyAdapter.notifyDataSetChanged();
		tv_history_empty.setVisibility(words == null || words.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.btn_search)
	private void searchClick(View view) {
		// Trimmed first, so input of only spaces counts as empty and is rejected with a toast.
		String word = et_search.getText().toString().trim();
		if (TextUtils.isEmpty(word)) {
			showToast("请输入搜索内容");
			return;
		}
		FlashSaleSearchKeyWord keyWord = new FlashSaleSearchKeyWord();
		keyWord.setWord(word);
		// Time of this search in epoch milliseconds, saved with the word.
		keyWord.setTime(System.currentTimeMillis());
		try {
			searchHistoryDao.addKeyWordFlashSale(keyWord);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// History is reloaded before the search so the new word is listed at once; if saving
		// failed, the reload shows the list without it.
		showHistory();
		search(word);
	}

	/**
	 * 代码中没有抢购的搜索接口，结果只有 results 中已有的.
	 */
	private void search(String word) {
		resultAdapter.notifyDataSetChanged();
		// The message is rebuilt with the word on every search but is visible only while results
		// is empty; searching "tea" with no results shows the label quoting "tea".
		tv_result_empty.setText("没有找到“" + word + "”相关的抢购");
		tv_result_empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.delete_ornot_history)
	private void clearClick(View view) {
		try {
			searchHistoryDao.deteleAllFlashSale();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The in-memory list is cleared first, then showHistory reloads from the DAO, so if the
		// delete failed the old words come back.
		historyAdapter.clearList();
		showHistory();
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
