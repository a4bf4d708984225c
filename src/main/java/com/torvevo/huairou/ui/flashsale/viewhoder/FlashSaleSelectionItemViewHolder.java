/*
 * Binds one FlashSaleContent to a goods row: title, price with a ￥ prefix, and the image loaded
 * through ImageLoaderInterface's imageLoader and options.
 */
package com.torvevo.huairou.ui.flashsale.viewhoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专区中的一件抢购商品：图片、名称、价格（flashsale_selection_list_item）.
 */
public class FlashSaleSelectionItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.flashsale_item_pic)
	private ImageView image;
	@ViewInject(R.id.flashsale_item_title)
	private TextView title;
	@ViewInject(R.id.flashsale_item_price)
	private TextView price;

	public FlashSaleSelectionItemViewHolder(View itemView) {
		super(itemView);
		// Injection happens here so the fields are set before any setData call.
		x.view().inject(this, itemView);
	}

	public void setData(FlashSaleContent content) {
		title.setText(content.getTitle());
		// The price string is used as given: "12.5" shows as "￥12.5", and a null price shows as
		// "￥null".
		price.setText("￥" + content.getPrice());
		imageLoader.displayImage(content.getImgUrl(), image, options);
	}
}
