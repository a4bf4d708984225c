// Stand-in for Bigkoo's ConvenientBanner: a ViewPager of pages made by the caller's holders, a row of page
// indicator dots (two drawables: other pages, current page) and turning to the next page every few seconds.
// With looping on (and more than one page) it pages round endlessly; the page change listener gets the item's
// own position either way.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	/** Pages in one loop pass times this many passes gives room to page round in both directions. */
	private static final int LOOP_PASSES = 300;

	private final ViewPager viewPager;
	private final LinearLayout indicators;
	private final List<ImageView> dots = new ArrayList<ImageView>();
	private CBViewHolderCreator<? extends Holder<T>> creator;
	private List<T> datas = new ArrayList<T>();
	private int[] indicatorRes;
	private boolean canLoop = true;
	private boolean turning;
	private long turningTime;
	private ViewPager.OnPageChangeListener onPageChangeListener;

	/**
	 * This runnable keeps paging even while the user holds a finger on the banner. The library's
	 * ConvenientBanner stops turning on a touch down and starts again when the touch ends.
	 */
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (!turning) {
				return;
			}
			int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
			if (count > 1) {
				int next = viewPager.getCurrentItem() + 1;
				viewPager.setCurrentItem(next < count ? next : 0, next < count);
			}
			postDelayed(this, turningTime);
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicators = new LinearLayout(context);
		indicators.setOrientation(LinearLayout.HORIZONTAL);
		indicators.setGravity(Gravity.CENTER_VERTICAL);
		int pad = Math.round(8 * getResources().getDisplayMetrics().density);
		indicators.setPadding(pad, pad, pad, pad);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(indicators, lp);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (onPageChangeListener != null && !datas.isEmpty()) {
					onPageChangeListener.onPageScrolled(position % datas.size(), positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (datas.isEmpty()) {
					return;
				}
				int real = position % datas.size();
				showDot(real);
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageSelected(real);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
		this.creator = holderCreator;
		this.datas = datas != null ? datas : new ArrayList<T>();
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setCurrentItem(loops() ? this.datas.size() * (LOOP_PASSES / 2) : 0, false);
		buildDots();
		return this;
	}

	/** Drawables of the dots: [0] for the other pages, [1] for the current one. */
	public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
		this.indicatorRes = pageIndicatorId;
		buildDots();
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicators.getLayoutParams();
		lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
		lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
		lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
		indicators.setLayoutParams(lp);
		return this;
	}

	public void setCanLoop(boolean canLoop) {
		if (this.canLoop == canLoop) {
			return;
		}
		int real = datas.isEmpty() ? 0 : viewPager.getCurrentItem() % datas.size();
		this.canLoop = canLoop;
		if (viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
			viewPager.setCurrentItem(loops() ? datas.size() * (LOOP_PASSES / 2) + real : real, false);
		}
	}

	public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.onPageChangeListener = listener;
		return this;
	}

	public boolean isTurning() {
		return turning;
	}

	/** Turns to the next page every turningTime milliseconds. */
	public ConvenientBanner startTurning(long turningTime) {
		if (turning) {
			stopTurning();
		}
		this.turning = true;
		this.turningTime = turningTime;
		postDelayed(turn, turningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turn);
	}

	private boolean loops() {
		return canLoop && datas.size() > 1;
	}

	private void buildDots() {
		indicators.removeAllViews();
		dots.clear();
		if (indicatorRes == null || indicatorRes.length < 2) {
			return;
		}
		int gap = Math.round(3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(gap, 0, gap, 0);
			indicators.addView(dot);
			dots.add(dot);
		}
		showDot(datas.isEmpty() ? 0 : viewPager.getCurrentItem() % datas.size());
	}

	private void showDot(int current) {
		if (indicatorRes == null || indicatorRes.length < 2) {
			return;
		}
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(indicatorRes[i == current ? 1 : 0]);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return loops() ? datas.size() * LOOP_PASSES : datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int real = position % datas.size();
			Holder<T> holder = creator.createHolder();
			View page = holder.createView(container.getContext());
			holder.UpdateUI(container.getContext(), real, datas.get(real));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
