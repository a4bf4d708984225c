package com.torvevo.huairou.ui.o2o.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.o2o.adapter.StoreGroupBuyListAdapter;
import com.torvevo.huairou.ui.o2o.bean.Order;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家详情：extra "id"（int），商家的团购（StoreGroupBuyListAdapter）.
 * 代码中没有商家数据的接口，团购只有已有的.
 */
@ContentView(R.layout.activity_flashsale_home)
public class EcBusinessDetailActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.btn_search)
	private TextView btn_search;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;

	private List<Order> groupBuys = new ArrayList<Order>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("商家 " + getIntent().getIntExtra("id", 0));
		btn_search.setVisibility(View.GONE);
		StoreGroupBuyListAdapter adapter = new StoreGroupBuyListAdapter(this);
		adapter.addContents(groupBuys);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		tv_empty.setText("暂无团购");
		tv_empty.setVisibility(groupBuys.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
