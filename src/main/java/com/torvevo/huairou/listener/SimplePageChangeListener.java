/*
 * Empty ViewPager page-change listener, so subclasses override only the callbacks they use.
 */
package com.torvevo.huairou.listener;

import android.support.v4.view.ViewPager;

public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
