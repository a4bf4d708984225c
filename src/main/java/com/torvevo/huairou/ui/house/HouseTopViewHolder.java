/*
 * Drives an auto-turning image banner: setup feeds a list of Content into a ConvenientBanner,
 * TopItemHolder renders each page as an image with weights 16 and 9 that opens
 * HouseNewsDetailActivity on tap, and TopPageChangeListener copies the selected item's title into
 * the title view. Both inner classes read isTitleShow, which gates title updates and tap handling.
 * On resume the 3-second turning restarts and on pause it stops; the other lifecycle callbacks do
 * nothing.
 */
package com.torvevo.huairou.ui.house;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.huairou.R;
import com.torvevo.huairou.listener.SimplePageChangeListener;
import com.torvevo.huairou.ui.base.OnLifeCycleChangeListener;
import com.torvevo.huairou.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HouseTopViewHolder extends RecyclerView.ViewHolder implements OnLifeCycleChangeListener,ImageLoaderInterface {
	@ViewInject(R.id.recommend_icon)
	public TextView icon;
	@ViewInject(R.id.recommend_title)
	public TextView title;
	@ViewInject(R.id.item_View)
	public RelativeLayout item_View;
	@ViewInject(R.id.convenientBanner)
	public ConvenientBanner convenientBanner;

	public boolean isTitleShow = true;

	private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
		@Override
		public TopItemHolder createHolder() {
			return new TopItemHolder();
		}
	};

	public HouseTopViewHolder(View itemView) {
		super(itemView);
		// Injection fills the annotated view fields, so it must run before icon or any other of
		// them is touched.
		x.view().inject(HouseTopViewHolder.this,itemView);
		icon.setVisibility(View.GONE);
	}

	public void setup(List<com.torvevo.huairou.ui.house.bean.Content> contents, Context context) {
		if(contents != null && contents.size() > 0){
			item_View.setVisibility(View.VISIBLE);
			this.item_View.setVisibility(View.VISIBLE);
			// Pages flip every 3000 ms; the isTurning check keeps repeated setup calls from
			// starting the turning twice.
			if (!convenientBanner.isTurning()) convenientBanner.startTurning(3000);
			// Two or more items get looping and indicator dots, the focused dot taken from the
			// current theme; a single item gets transparent dots and no looping.
			if(contents.size() > 1){
				int siresId = ViewUtils.getThemeImgResId(context, "ic_page_indicator_focused");
				convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, siresId});
				convenientBanner.setCanLoop(true);
			}else{
				convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
				convenientBanner.setCanLoop(false);
			}
			convenientBanner.setPages(cbViewHolderCreator, contents);
			convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
			// A new listener is attached on every setup so it holds this call's list, which the
			// page position indexes directly.
			convenientBanner.setOnPageChangeListener(new TopPageChangeListener(this.icon, this.title,contents));
			this.itemView.setVisibility(View.VISIBLE);
		}else{
			this.itemView.setVisibility(View.GONE);
			item_View.setVisibility(View.GONE);
		}
	}

	public class TopPageChangeListener extends SimplePageChangeListener {
		private TextView icon;
		private TextView title;
		private List<com.torvevo.huairou.ui.house.bean.Content> contents;
		public TopPageChangeListener(TextView icon, TextView title,List<com.torvevo.huairou.ui.house.bean.Content> contents){
			this.icon = icon;
			this.title = title;
			this.contents = contents;
		}

		@Override
		public void onPageSelected(int position) {
			// The flag is read on each page change, so setIsTitleShow takes effect on the next
			// swipe without calling setup again.
			if(contents != null && HouseTopViewHolder.this.isTitleShow()){
				com.torvevo.huairou.ui.house.bean.Content content = this.contents.get(position);
				this.title.setText(content.getTitle());
			}
		}
	}

	public boolean isTitleShow() {
		return isTitleShow;
	}

	public void setIsTitleShow(boolean isTitleShow) {
		this.isTitleShow = isTitleShow;
	}

	@Override
	public void onLifeCycleCreate() {
		
	}

	@Override
	public void onLifeCycleStart() {
		
	}

	@Override
	public void onLifeCycleResume() {
		if(convenientBanner != null){
			if(!convenientBanner.isTurning()) convenientBanner.startTurning(3000);
		}
	}

	@Override
	public void onLifeCyclePause() {
		if(convenientBanner != null) convenientBanner.stopTurning();
	}

	@Override
	public void onLifeCycleStop() {
		
	}

	@Override
	public void onLifeCycleDestroy() {
		
	}
	
	class TopItemHolder implements Holder<com.torvevo.huairou.ui.house.bean.Content>,ImageLoaderInterface{
		private RatioImageView image;
		@Override
		public View createView(final Context context) {
			this.image = new RatioImageView(context);
			this.image.setHorizontalWeight(16);
			this.image.setVerticalWeight(9);
			this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The flag is read once when a page view is created, so pages made while titles are
			// hidden never get a click listener, even if the flag changes later.
			if(isTitleShow()){
				this.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag is the Content stored by UpdateUI; with no tag the tap does
						// nothing.
						com.torvevo.huairou.ui.house.bean.Content content = (com.torvevo.huairou.ui.house.bean.Content) v.getTag();
						if(content != null){
							Intent	intent = new Intent(context,HouseNewsDetailActivity.class);
							intent.putExtra("newsId",content.getId());
							intent.putExtra("intro",content.getIntro());
							intent.putExtra("img",content.getImgUrl());
							context.startActivity(intent);
						}

					}
				});
			}
			return this.image;
		}

		@Override
		public void UpdateUI(Context context,int position, com.torvevo.huairou.ui.house.bean.Content data) {
			this.image.setTag(data);
			try {
				// imageLoader and options are reached through ImageLoaderInterface; any exception,
				// including one from a null data item, is printed and the image is left as it was.
				imageLoader.displayImage(data.getImgUrl(), this.image,options);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
