/*
 * Builds the flash-sale home list by giving HomeFlashSaleAdapter the columns list and handing it
 * to ListBaseActivity.showList with a title and an emptiness flag. The search button opens
 * FlashSaleSearchActivity.
 */
package com.torvevo.huairou.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.adapter.HomeFlashSaleAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.o2o.activity.ListBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;

/**
 * 限时抢购首页：轮播推荐、商品分类格子、各专区（HomeFlashSaleAdapter），右上角进入搜索.
 * 代码中没有首页数据的接口，列表只显示 columns 中已有的栏目.
 */
public class FlashSaleAvtivity extends ListBaseActivity {

	/**
	 * Starts empty and nothing in this class adds to it, so showList is told the list is empty.
	 */
	private List<FlashSaleContent> columns = new ArrayList<FlashSaleContent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeFlashSaleAdapter adapter = new HomeFlashSaleAdapter(this);
		adapter.setColumns(columns);
		// The flag is read once here; the list is not checked again later.
		showList("限时抢购", adapter, columns.isEmpty());
	}

	@Event(R.id.btn_search)
	private void searchClick(View view) {
		startActivity(new Intent(this, FlashSaleSearchActivity.class));
	}
}
