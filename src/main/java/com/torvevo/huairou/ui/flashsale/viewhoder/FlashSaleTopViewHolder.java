/*
 * Drives a ConvenientBanner of FlashSaleContent images with a title line that follows the current
 * page. setup hides the whole item for a null or empty list; otherwise it picks looping and
 * indicators by item count, hands the list to the banner through one shared CBViewHolderCreator,
 * and starts auto-turning. Each page is a TopItemHolder whose image carries its item as tag, so a
 * tap opens that item through OpenHandler.
 */
package com.torvevo.huairou.ui.flashsale.viewhoder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.huairou.R;
import com.torvevo.huairou.listener.SimplePageChangeListener;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 限时抢购首页的轮播推荐（style 1），点击打开抢购详情.
 */
public class FlashSaleTopViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.recommend_icon)
	public TextView icon;
	@ViewInject(R.id.recommend_title)
	public TextView title;
	@ViewInject(R.id.convenientBanner)
	public ConvenientBanner convenientBanner;

	private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
		@Override
		public TopItemHolder createHolder() {
			return new TopItemHolder();
		}
	};

	public FlashSaleTopViewHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
		// The icon is hidden for every instance; only the title and the banner are used.
		icon.setVisibility(View.GONE);
	}

	public void setup(final List<FlashSaleContent> contents) {
		if (contents == null || contents.size() == 0) {
			itemView.setVisibility(View.GONE);
			return;
		}
		itemView.setVisibility(View.VISIBLE);
		// With two or more pages the banner loops and shows indicators, the focused one taken from
		// the current theme; a single page gets transparent indicators and no looping, so nothing
		// visible changes.
		if (contents.size() > 1) {
			int siresId = ViewUtils.getThemeImgResId(itemView.getContext(), "ic_page_indicator_focused");
			convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, siresId});
			convenientBanner.setCanLoop(true);
		} else {
			convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
			convenientBanner.setCanLoop(false);
		}
		convenientBanner.setPages(cbViewHolderCreator, contents);
		convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
		title.setText(contents.get(0).getTitle());
		convenientBanner.setOnPageChangeListener(new SimplePageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position indexes the same list given to setPages, so the title stays in step
				// with the image shown.
				title.setText(contents.get(position).getTitle());
			}
		});
		// Guarded so a rebind does not restart a banner that is already turning; pages change
		// every 3000 ms.
		if (!convenientBanner.isTurning()) convenientBanner.startTurning(3000);
	}

	class TopItemHolder implements Holder<FlashSaleContent> {
		private RatioImageView image;

		@Override
		public View createView(Context context) {
			image = new RatioImageView(context);
			image.setHorizontalWeight(16);
			image.setVerticalWeight(9);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpenHandler.openFlashSales(v.getContext(), (FlashSaleContent) v.getTag());
				}
			});
			return image;
		}

		@Override
		public void UpdateUI(Context context, int position, FlashSaleContent data) {
			// The tag is refreshed on every update, so the listener set once in createView opens
			// the item now shown.
			image.setTag(data);
			imageLoader.displayImage(data.getImgUrl(), image, options);
		}
	}
}
