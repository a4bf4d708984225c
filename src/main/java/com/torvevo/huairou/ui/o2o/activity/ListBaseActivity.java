/*
 * Base for the list screens. Subclasses call showList after super.onCreate; it sets the header
 * title, attaches the adapter with a vertical LinearLayoutManager, and shows or hides the empty
 * hint. btn_search and tv_empty are open to subclasses, which may hide the search button or set
 * the hint text before calling showList.
 */
package com.torvevo.huairou.ui.o2o.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 列表页（商家详情、抢购首页与门店）：标题、一个列表与列表为空时的提示，左上角返回.
 */
@ContentView(R.layout.activity_flashsale_home)
public abstract class ListBaseActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.btn_search)
	protected TextView btn_search;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.tv_empty)
	protected TextView tv_empty;

	/**
	 * 显示标题和列表，empty 时显示空提示.
	 */
	protected void showList(String title, RecyclerView.Adapter adapter, boolean empty) {
		userHeaderText.setText(title);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// Visibility follows the caller's flag, not the adapter's item count.
		tv_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
