/*
 * Shows a store's flash-sale goods through ListBaseActivity.showList, with the search button
 * hidden and the title built from the "id" extra.
 */
package com.torvevo.huairou.ui.flashsale;

import android.os.Bundle;
import android.view.View;

import com.torvevo.huairou.ui.flashsale.adapter.StoreDetailFlashSaleAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.o2o.activity.ListBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购门店页：extra "id"（门店 id，String），门店的抢购商品（StoreDetailFlashSaleAdapter），点击打开抢购详情.
 * 代码中没有门店数据的接口，列表只显示 contents 中已有的商品.
 */
public class FlashSaleStoreDetailActivity extends ListBaseActivity {

	private List<FlashSaleContent> contents = new ArrayList<FlashSaleContent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btn_search.setVisibility(View.GONE);
		StoreDetailFlashSaleAdapter adapter = new StoreDetailFlashSaleAdapter();
		adapter.setColumn(contents);
		// The third argument tells showList whether the list is empty; a missing "id" extra makes
		// the title "门店 null".
		showList("门店 " + getIntent().getStringExtra("id"), adapter, contents.isEmpty());
	}
}
