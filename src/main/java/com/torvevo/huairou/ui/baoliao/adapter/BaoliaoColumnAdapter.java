/*
 * Pages the citizen-report columns: each page is a new BaoliaoListFragment whose arguments carry
 * the column's id as "categoryId", and each page title is the column's name. The list must be set
 * with setContentList before the pager asks for pages.
 */
package com.torvevo.huairou.ui.baoliao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.baoliao.fragment.BaoliaoListFragment;

import java.util.List;

/**
 * 爆料栏目: 每个栏目一页 BaoliaoListFragment, 参数 "categoryId" 为栏目 id
 */
public class BaoliaoColumnAdapter extends FragmentStatePagerAdapter {

	private List<Column> contentList;

	public BaoliaoColumnAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setContentList(List<Column> contentList) {
		this.contentList = contentList;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentStatePagerAdapter calls getItem only for pages it has no saved state for, so the
		// id in the arguments decides what a new page loads.
		BaoliaoListFragment fragment = new BaoliaoListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("categoryId", contentList.get(position).getId());
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		// With no list the pager has no pages, which keeps getItem and getPageTitle from being
		// called before setContentList.
		return contentList == null ? 0 : contentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return contentList.get(position).getName();
	}
}
