package com.torvevo.huairou.ui.flashsale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.flashsale.adapter.StoreDetailFlashSaleAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 抢购门店页：extra "id"（门店 id，String），门店的抢购商品（StoreDetailFlashSaleAdapter），点击打开抢购详情.
 * 代码中没有门店数据的接口，列表只显示 contents 中已有的商品.
 */
@ContentView(R.layout.activity_flashsale_home)
public class FlashSaleStoreDetailActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.btn_search)
	private TextView btn_search;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;

	private List<FlashSaleContent> contents = new ArrayList<FlashSaleContent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("门店 " + getIntent().getStringExtra("id"));
		btn_search.setVisibility(View.GONE);
		StoreDetailFlashSaleAdapter adapter = new StoreDetailFlashSaleAdapter();
		adapter.setColumn(contents);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		tv_empty.setVisibility(contents.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
