/*
 * One flag gates both touch hooks. When it is false, the pager neither intercepts nor handles
 * touches, so swipes pass through, while paging from code is unaffected.
 */
package com.torvevo.huairou.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by finger can be switched off; setCurrentItem still works.
 */
public class MyViewPager extends ViewPager {

	private boolean canScroll = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With the flag false, the && stops before ViewPager's own handling is called.
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}
}
