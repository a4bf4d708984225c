/*
 * Supplies the pages of the my-reports pager. Position 0 builds UploadedFragment and any other
 * position builds UploadingFragment, while the page count and titles come from the Column list
 * passed to setContentList.
 */
package com.torvevo.huairou.ui.baoliao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.baoliao.fragment.UploadedFragment;
import com.torvevo.huairou.ui.baoliao.fragment.UploadingFragment;

import java.util.List;

/**
 * 我的报料: 第 0 页 "已上传", 第 1 页 "正在上传"
 */
public class MybaoliaoColumnAdapter extends FragmentPagerAdapter {

	private List<Column> contentList;

	public MybaoliaoColumnAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setContentList(List<Column> contentList) {
		this.contentList = contentList;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new UploadedFragment();
		}
		return new UploadingFragment();
	}

	@Override
	public int getCount() {
		// Returns zero until setContentList is called, so no page is created before the columns
		// arrive.
		return contentList == null ? 0 : contentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return contentList.get(position).getName();
	}
}
