/*
 * Adds nothing to FlashSaleSelectionItemViewHolder; injection and the title, price and image
 * binding come from it.
 */
package com.torvevo.huairou.ui.flashsale.viewhoder;

import android.view.View;

/**
 * 搜索结果、门店页中的一件抢购商品：图片、名称、价格（flashsale_search_result_list_item），
 * 与专区商品同样的视图和绑定.
 */
public class FlashSaleSearchResultItemHolder extends FlashSaleSelectionItemViewHolder {

	public FlashSaleSearchResultItemHolder(View itemView) {
		super(itemView);
	}
}
