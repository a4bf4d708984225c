/*
 * Lists the user's group-buy orders in a vertical RecyclerView with an empty hint. The adapter
 * receives a BtnOnClickListener. Each click reads the Order stored as the clicked view's tag. The
 * tuan_pay button opens OrderCommitActivity with that order, and any other view opens
 * TuanDetailActivity with its group id.
 */
package com.torvevo.huairou.ui.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.o2o.activity.OrderCommitActivity;
import com.torvevo.huairou.ui.o2o.activity.TuanDetailActivity;
import com.torvevo.huairou.ui.o2o.adapter.UserTuanListAdapter;
import com.torvevo.huairou.ui.o2o.bean.Order;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的团购订单：待付款的可去付款，已消费的可去评价（打开该团购）.
 * 代码中没有订单数据的接口，列表只有已有的订单.
 */
@ContentView(R.layout.fragment_user_tuan_list)
public class UserTuanListFragment extends BaseFragment {

	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;

	private List<Order> orders = new ArrayList<Order>();

	public class BtnOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The adapter is expected to tag each button with its Order; the cast throws if the
			// tag holds another type.
			Order order = (Order) v.getTag();
			Intent intent;
			if (v.getId() == R.id.tuan_pay) {
				intent = new Intent(getActivity(), OrderCommitActivity.class);
				intent.putExtra("order", order);
			} else {
				intent = new Intent(getActivity(), TuanDetailActivity.class);
				intent.putExtra("group_id", order.getGroup_id());
			}
			startActivity(intent);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UserTuanListAdapter adapter = new UserTuanListAdapter(getActivity());
		adapter.setOnClistener(new BtnOnClickListener());
		adapter.setOrderList(orders);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		tv_empty.setText("暂无团购订单");
		// The hint is decided once, from orders, when the view is created.
		tv_empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
