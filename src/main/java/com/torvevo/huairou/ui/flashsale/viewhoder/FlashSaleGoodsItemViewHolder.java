/*
 * Binds one FlashSaleContent to a home-grid cell, showing its title and loading its image URL with
 * the imageLoader and options it gets from ImageLoaderInterface.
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
 * 首页商品分类格子中的一项：图片和名称（flashsale_goods_list_item）.
 */
public class FlashSaleGoodsItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.flashsale_item_pic)
	private ImageView image;
	@ViewInject(R.id.flashsale_item_title)
	private TextView title;

	public FlashSaleGoodsItemViewHolder(View itemView) {
		super(itemView);
		// Fills the @ViewInject fields from itemView; setData depends on this having run.
		x.view().inject(this, itemView);
	}

	public void setData(FlashSaleContent content) {
		title.setText(content.getTitle());
		imageLoader.displayImage(content.getImgUrl(), image, options);
	}
}
