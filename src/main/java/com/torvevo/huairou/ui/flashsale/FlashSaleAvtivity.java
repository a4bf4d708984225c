package com.torvevo.huairou.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.flashsale.adapter.HomeFlashSaleAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 限时抢购首页：轮播推荐、商品分类格子、各专区（HomeFlashSaleAdapter），右上角进入搜索.
 * 代码中没有首页数据的接口，列表只显示 columns 中已有的栏目.
 */
@ContentView(R.layout.activity_flashsale_home)
public class FlashSaleAvtivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;

	private List<FlashSaleContent> columns = new ArrayList<FlashSaleContent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("限时抢购");
		HomeFlashSaleAdapter adapter = new HomeFlashSaleAdapter(this);
		adapter.setColumns(columns);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		tv_empty.setVisibility(columns.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.btn_search)
	private void searchClick(View view) {
		startActivity(new Intent(this, FlashSaleSearchActivity.class));
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
