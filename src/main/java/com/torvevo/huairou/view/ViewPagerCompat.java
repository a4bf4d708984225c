/*
 * ViewPager that treats any view whose class name equals the map view class named in canScroll as
 * scrollable, so drags over it are left to that view rather than turning pages.
 */
package com.torvevo.huairou.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")){
          return true;
        }else{
          return super.canScroll(v, checkV, dx, x, y);
        }
      }

}
