/*
 * Shows one business's group buys on the shared list screen, titled "商家 " plus the "id" extra (0
 * when missing), with the search button hidden and "暂无团购" as the empty hint.
 */
package com.torvevo.huairou.ui.o2o.activity;

import android.os.Bundle;
import android.view.View;

import com.torvevo.huairou.ui.o2o.adapter.StoreGroupBuyListAdapter;
import com.torvevo.huairou.ui.o2o.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情：extra "id"（int），商家的团购（StoreGroupBuyListAdapter）.
 * 代码中没有商家数据的接口，团购只有已有的.
 */
public class EcBusinessDetailActivity extends ListBaseActivity {

	private List<Order> groupBuys = new ArrayList<Order>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btn_search.setVisibility(View.GONE);
		StoreGroupBuyListAdapter adapter = new StoreGroupBuyListAdapter(this);
		adapter.addContents(groupBuys);
		tv_empty.setText("暂无团购");
		// The empty flag is read from groupBuys once, at this point, so it decides the hint for
		// the life of the screen.
		showList("商家 " + getIntent().getIntExtra("id", 0), adapter, groupBuys.isEmpty());
	}
}
