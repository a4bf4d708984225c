/*
 * Shows a two-tab recruitment screen. A ViewPager fed by TabPagerAdapter is linked to a TabLayout,
 * and each tab gets an inflated custom view whose title color marks the selected tab. The static
 * tabTitles array is filled in init before the adapter is built, because the adapter reads its
 * count and titles from it. Selecting a tab moves the pager and recolors titles through
 * setCheckedState. The header's right-hand text opens a publish menu dialog pinned to the top
 * right corner.
 */
package com.torvevo.huairou.ui.job.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.basic.EmptyFragment;
import com.torvevo.huairou.ui.job.fragment.ApplyJobFragment;
import com.torvevo.huairou.ui.job.fragment.JobFragment;
import com.torvevo.huairou.ui.job.fragment.PublishDialogFragment;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 招聘求职
 */
@ContentView(R.layout.activity_job)
public class JobActivity extends BaseActivity{
	
	@ViewInject(R.id.column_tab_layout_history)
	private TabLayout tabLayout;
	@ViewInject(R.id.column_view_pager_history)
	private ViewPager viewPager;
	
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView rightTitle;
	
	/**
	 * Fixed at two entries, so the pager always has two pages; the texts are written in init and
	 * shared by every instance since the array is static.
	 */
	public static final String[] tabTitles = new String[2];
	private TabPagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		userHeaderText.setText("招聘");
		rightTitle.setText("发布信息");
		// These must be set before the adapter is attached below, because setupWithViewPager takes
		// each tab's title from getPageTitle.
		tabTitles[0] = "招聘";
		tabTitles[1] = "求职";
		
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setOnTabSelectedListener(onTabSelectedListener);
		// Gives every tab the view from getTabView; this must come before setCheckedState, which
		// reads the tab's custom view.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(pagerAdapter.getTabView(i));
			// Page 0 is shown first, so its title gets the theme color here; the listener recolors
			// only on later selection changes.
			if (i == 0) {
				setCheckedState(tab, true);
			}
		}
		viewPager.setCurrentItem(0);
	}
	
	private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			setCheckedState(tab, false);
		}
		
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// Jumps without the slide animation; the tab that lost selection is reset through
			// onTabUnselected.
			viewPager.setCurrentItem(tab.getPosition(), false);
			setCheckedState(tab, true);
		}
		
		@Override
		public void onTabReselected(TabLayout.Tab tab) {}
	};
	
	class TabPagerAdapter extends FragmentStatePagerAdapter{
		
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new fragment; positions other than 0 and 1 get an EmptyFragment.
			if(position == 0){
				return new JobFragment();
			}else if(position == 1){
				return new ApplyJobFragment();
			}else{
				return new EmptyFragment();
			}
		}
		
		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
		
		public View getTabView(int position){
			View view = getLayoutInflater().inflate(R.layout.tablayout_item, null);
			TabViewHolder holder = new TabViewHolder();
			x.view().inject(holder, view);
			holder.tabTitle.setText(tabTitles[position]);
			// Only the last tab hides its right divider, so with two titles position 0 shows a
			// line and position 1 does not.
			if(position == tabTitles.length - 1){
				holder.divider_line.setVisibility(View.GONE);
			}else{
				holder.divider_line.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}
	
	private void setCheckedState(TabLayout.Tab tab, boolean checked){
		View view = tab.getCustomView();
		// A fresh holder is injected into the tab's custom view on each call, finding views by id,
		// so no holder is stored per tab.
		TabViewHolder holder = new TabViewHolder();
		x.view().inject(holder, view);
		holder.setChecked(checked, tab.getPosition());
	}
	
	public class TabViewHolder{
		@ViewInject(R.id.right_line)
		public View divider_line;
		@ViewInject(R.id.tab_title)
		public TextView tabTitle;
		
		public void setChecked(boolean isChecked, int postion){
			if(isChecked){
				tabTitle.setTextColor(
						getResources().getColor(ViewUtils.getThemeColoer(context).resourceId));
			}else{
				tabTitle.setTextColor(
						getResources().getColor(R.color.main_tab_text_color_normal));
			}
		}
	}
	
	
	@Event(R.id.eventright)
	private void backClick(View v){
		finish();
	}
	
	@Event(R.id.userAddressAdd)
	private void publishClick(View v){
		openMenuDialog();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 菜单对话框
	 */
	private void openMenuDialog() {
		PublishDialogFragment pubDialogFragment = new PublishDialogFragment(context);
		Window window = pubDialogFragment.getWindow();
		WindowManager m = getWindowManager();
		WindowManager.LayoutParams params = window.getAttributes();
		Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
		// Anchors the dialog at the top right, 115 pixels below the top edge.
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.y = 115;
		// On a 1080 by 1920 display the dialog is 432 wide and 345 high, since 1920 times 0.18 is
		// 345.6 and the cast drops the fraction.
		params.width = (int) (d.getWidth() * 0.4);    // 宽度为屏幕0.40
		params.height = (int) (d.getHeight() * 0.18);
		window.setAttributes(params);
 		pubDialogFragment.show();
	}
}
