/*
 * Shows a block of FlashSaleContent as a four-column grid inside the home list, using one
 * HomeFlashSaleGoodsSectionAdapter per holder.
 */
package com.torvevo.huairou.ui.flashsale.viewhoder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.adapter.HomeFlashSaleGoodsSectionAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 限时抢购首页的商品分类格子（style 2），每行 4 个.
 */
public class HomeFlashSaleGoodsHolder extends RecyclerView.ViewHolder {
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	private HomeFlashSaleGoodsSectionAdapter adapter = new HomeFlashSaleGoodsSectionAdapter();

	public HomeFlashSaleGoodsHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
		// With nested scrolling off, this inner list does not take part in the outer list's nested
		// scrolling.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
	}

	public void setColumn(Context context, List<FlashSaleContent> contents) {
		// A new GridLayoutManager is set on every bind; the adapter stays the same and only its
		// data changes.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
		adapter.setColumn(contents);
		adapter.notifyDataSetChanged();
	}
}
