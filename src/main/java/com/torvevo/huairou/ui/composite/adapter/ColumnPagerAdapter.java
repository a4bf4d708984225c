/*
 * Supplies one page fragment per tab column for a ViewPager and uses the column name as the tab
 * title. The fragment kind is chosen from the column's id and then from its type flags.
 * getItemPosition always reports POSITION_NONE, so each notifyDataSetChanged makes the pager
 * discard and rebuild every page. A new list set through setTabColumns therefore fully replaces
 * the old tabs.
 */
package com.torvevo.huairou.ui.composite.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.audio.AudioListFragment;
import com.torvevo.huairou.ui.gallery.fragment.GalleryListFragment;
import com.torvevo.huairou.ui.liveroom.LiveFragment;
import com.torvevo.huairou.ui.mapnews.fragment.MapNewsFragment;
import com.torvevo.huairou.ui.news.NewsListFragment;
import com.torvevo.huairou.ui.television.fragment.TVListNewFragment;
import com.torvevo.huairou.ui.video.fragment.VideoListFragment;
import com.torvevo.huairou.utils.L;

import java.util.List;

public class ColumnPagerAdapter extends FragmentStatePagerAdapter {
	public static final String TAG = "ColumnPagerAdapter";

	private List<Column> tabColumns;

	private Context context;

	/**
	 * Only stores the reference; the pager picks up the new list after notifyDataSetChanged.
	 */
	public void setTabColumns(List<Column> tabColumns) {
		this.tabColumns = tabColumns;
	}

	public ColumnPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		Column column = tabColumns.get(position);

		L.i(TAG, "getItem " + column.getName() + " : " + column.getId());

		// Ids -1 and -2 are checked before any type flag, so they decide the fragment whatever the
		// column's type.
		if (column.getId() == -1) {
			return MapNewsFragment.newInstatnce();
		} else if (column.getId() == -2) {
			return new LiveFragment();
		}

		else {
			// The type flags are tested in this order and the first true one decides; a column
			// with none of them falls back to a news list.
			if (column.isNewsType()) {
				return NewsListFragment.newInstance(column.getId());
			} else if (column.isVideoType()) { // 视频
				return VideoListFragment.newInstance(column.getId());
			}

			else if (column.isLiveType()) {// 电视直播
				return new TVListNewFragment();
			}

			else if (column.isLiveRoomType()) { // 直播间

				return new LiveFragment();
			} else if (column.isGalleryType()) { // 图集
				return GalleryListFragment.newInstance(column.getId());
			} else if (column.isAudioType()) {
				return AudioListFragment.newInstance(column.getId());
			} else {
				return NewsListFragment.newInstance(column.getId());
			}
		}

	}

	@Override
	public int getCount() {
		if (tabColumns != null) {
			return tabColumns.size();
		} else {
			return 0;
		}

	}

	@Override
	public CharSequence getPageTitle(int position) {
		L.i(TAG, "getPageTitle " + tabColumns.get(position).getName());

		return tabColumns.get(position).getName();
	}

	@Override
	public void notifyDataSetChanged() {
		L.i(TAG, "notifyDataSetChanged");
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		L.i(TAG, "getItemPosition " + object);

		return POSITION_NONE;
	}

}
