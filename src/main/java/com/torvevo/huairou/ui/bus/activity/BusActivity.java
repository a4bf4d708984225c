/*
 * Shows a two-tab bus screen whose pages are BusFragment instances. init fills the shared
 * tabTitles array, attaches a TabPagerAdapter, links the TabLayout to the ViewPager and gives each
 * tab a custom title-and-divider view. Tab changes go through onTabSelectedListener, which moves
 * the pager and recolors titles via setCheckedState, so every tab needs its custom view before any
 * selection reaches it.
 */
package com.torvevo.huairou.ui.bus.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.bus.BusFragment;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公交的Activity
 */
@ContentView(R.layout.activity_history)
public class BusActivity extends BaseActivity {

    /**
     * The pager jumps without animation; the newly selected tab's title gets the theme color and
     * the tab being left gets the normal color.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    @ViewInject(R.id.column_tab_layout_history)
    private TabLayout tabLayout;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.column_view_pager_history)
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Static and read by getCount, getPageTitle, getTabView and getItem, so it must be filled
     * before the adapter is attached; its length of 2 fixes the page count.
     */
    public static final String[] tabTitles = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        userHeaderText.setText("公交");
        tabTitles[0] = "路线";
        tabTitles[1] = "站台";
        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
        // The titles are filled above so that setupWithViewPager can create one tab per title
        // through getPageTitle.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

        // Runs after setupWithViewPager has created the tabs; each default tab view is replaced by
        // getTabView's layout, and only tab 0 starts highlighted.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
            if (i == 0) {
                setCheckedState(tab, true);
            }
        }
        viewPager.setCurrentItem(tabTitles.length - 1);
    }

    /**
     * Builds a fresh TabViewHolder from the tab's custom view each time, so it only works on tabs
     * that already went through getTabView.
     */
    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View tabView = tab.getCustomView();
        TabViewHolder tabViewHolder = new TabViewHolder();
        x.view().inject(tabViewHolder, tabView);
        tabViewHolder.setChecked(isChecked, tab.getPosition());
    }

    @Event(R.id.btn_back)
    private void backClick(View view) {
        this.finish();
    }

    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;

        @ViewInject(R.id.right_line)
        public View divider_line;

        public void setChecked(boolean isChecked, int pos) {
            if (isChecked) {
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColoer(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * 获取TabView
         */
        public View getTabView(int position) {
            // The divider is hidden only on the last tab so separators sit between tabs; with two
            // tabs, index 0 keeps its divider and index 1 hides it.
            View tabView = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder tabViewHolder = new TabViewHolder();
            x.view().inject(tabViewHolder, tabView);
            tabViewHolder.tabTitle.setText(tabTitles[position]);
            if (position == tabTitles.length - 1) {
                tabViewHolder.divider_line.setVisibility(View.GONE);
            } else {
                tabViewHolder.divider_line.setVisibility(View.VISIBLE);
            }
            return tabView;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment; the tab name reaches it only through the arguments
            // Bundle, with flagnew fixed at 0.
            BusFragment busFragment = new BusFragment();
            Bundle args = new Bundle();
            args.putInt("flagnew", 0);
            args.putString("tabName", tabTitles[position]);
            busFragment.setArguments(args);
            return busFragment;
        }
    }

}
