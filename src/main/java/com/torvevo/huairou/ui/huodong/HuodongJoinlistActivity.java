/*
 * Builds a two-page ViewPager from SORT_TITLES, each page a new HuodongJoinListSortRocketFragment
 * made from this activity's intent extras, and links the TabLayout to it. Subclasses change only
 * isRocket, which is read each time a page fragment is built.
 */
package com.torvevo.huairou.ui.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.huodong.fragment.HuodongJoinListSortRocketFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动参与列表（默认模板）：“最新”“最热”两种排序各一页，
 * 每页是一个 HuodongJoinListSortRocketFragment（作品列表、多选投票）
 */
@ContentView(R.layout.activity_huodong_joinlist)
public class HuodongJoinlistActivity extends BaseActivity {
	private static final String[] SORT_TITLES = new String[] { "最新", "最热" };

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.tab_layout)
	private TabLayout tabLayout;
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;

	/**
	 * Copied from the intent in onCreate before the adapter exists; missing extras fall back to 0
	 * or false.
	 */
	private int activityId;
	private int applyFormType;
	private boolean isMultiselect;
	private int multiselectNumber;
	private int voteTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		activityId = intent.getIntExtra("activityId", 0);
		applyFormType = intent.getIntExtra("applyFormType", 0);
		isMultiselect = intent.getBooleanExtra("isMultiselect", false);
		multiselectNumber = intent.getIntExtra("multiselectNumber", 0);
		voteTimes = intent.getIntExtra("voteTimes", 0);
		userHeaderText.setText("参与列表");
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			// The position maps to sortType by adding one: page 0 gives 1 and page 1 gives 2.
			// FragmentPagerAdapter calls this only for a page that has no fragment yet.
			@Override
			public Fragment getItem(int position) {
				// sortType 1 最新报名，2 热门报名
				return HuodongJoinListSortRocketFragment.newInstance(activityId, position + 1, applyFormType, isMultiselect, multiselectNumber,
						voteTimes, isRocket());
			}

			@Override
			public int getCount() {
				// The page count follows SORT_TITLES, so adding a title adds a page with the next
				// sortType.
				return SORT_TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return SORT_TITLES[position];
			}
		});
		// Called after setAdapter so the tabs are built from the adapter's page titles.
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * 是否用火箭模板的作品列表和作品详情
	 */
	protected boolean isRocket() {
		return false;
	}

	@Event(R.id.userHeaderBackIcon)
	private void onBackClicked(View v) {
		finish();
	}
}
