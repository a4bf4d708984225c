/*
 * Business home screen: a category list and a distance list act as two drop-down filters above a
 * RecyclerView of businesses, with an empty-state text. onCreate connects the adapters to the
 * activity's own lists. filterClick keeps at most one filter list open.
 */
package com.torvevo.huairou.ui.o2o;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.o2o.adapter.EcListItemAdapter;
import com.torvevo.huairou.ui.o2o.bean.EcAllBean;
import com.torvevo.huairou.ui.o2o.popupview.adapter.PopLeftAllAdapter;
import com.torvevo.huairou.ui.o2o.popupview.adapter.PopNearbyListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家首页：“全部分类”和“附近”两个筛选（点开一个，另一个收起），下面是商家列表.
 * 代码中没有商家数据的接口，分类和商家只有已有的.
 */
@ContentView(R.layout.activity_ec_business_home)
public class EcBusinessHomeActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.listview_category)
	private ListView listview_category;
	@ViewInject(R.id.listview_nearby)
	private ListView listview_nearby;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;

	private List<EcAllBean> categories = new ArrayList<EcAllBean>();
	private List<EcAllBean> businesses = new ArrayList<EcAllBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The injected views are used right after this call, so it has to stay first.
		super.onCreate(savedInstanceState);
		userHeaderText.setText("商家");
		PopLeftAllAdapter categoryAdapter = new PopLeftAllAdapter(this);
		categoryAdapter.setList(categories);
		listview_category.setAdapter(categoryAdapter);
		PopNearbyListAdapter nearbyAdapter = new PopNearbyListAdapter(this);
		// The distance labels come from the ec_nearby_distance string array resource.
		nearbyAdapter.setStr_name(getResources().getStringArray(R.array.ec_nearby_distance));
		listview_nearby.setAdapter(nearbyAdapter);

		EcListItemAdapter adapter = new EcListItemAdapter();
		adapter.setList(businesses);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// Checked once, at creation; the empty text does not update if businesses changes later.
		tv_empty.setVisibility(businesses.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Event({R.id.tv_category, R.id.tv_nearby})
	private void filterClick(View view) {
		// Example: with both lists hidden, tapping category opens it and closes nearby. Tapping
		// category again closes it. Tapping nearby while category is open closes category and
		// opens nearby.
		boolean category = view.getId() == R.id.tv_category;
		toggle(listview_category, category);
		toggle(listview_nearby, !category);
	}

	private void toggle(View list, boolean clicked) {
		// A list opens only when it was the one clicked and was not already visible; every other
		// case hides it.
		list.setVisibility(clicked && list.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
