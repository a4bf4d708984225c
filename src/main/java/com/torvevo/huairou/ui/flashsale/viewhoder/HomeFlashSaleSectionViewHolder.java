/*
 * Shows one home-page block: its title plus its items in a horizontal list, with the whole
 * FlashSaleContent handed to one HomeFlashSaleSectionAdapter kept per holder.
 */
package com.torvevo.huairou.ui.flashsale.viewhoder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.adapter.HomeFlashSaleSectionAdapter;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 限时抢购首页的一个专区（style 3）：标题和横向的抢购商品.
 */
public class HomeFlashSaleSectionViewHolder extends RecyclerView.ViewHolder {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	private HomeFlashSaleSectionAdapter adapter = new HomeFlashSaleSectionAdapter();

	public HomeFlashSaleSectionViewHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
		// The adapter is attached once here; setColumn swaps its data and the layout manager.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
	}

	public void setColumn(Context context, FlashSaleContent column) {
		title.setText(column.getTitle());
		// A fresh horizontal, non-reversed layout manager is set on each bind.
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		// The adapter receives the whole column object rather than one of its child lists.
		adapter.setColumn(column);
		adapter.notifyDataSetChanged();
	}
}
