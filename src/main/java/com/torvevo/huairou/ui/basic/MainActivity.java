/*
 * Hosts the app's five main pages in a pager that cannot be swiped, driven by a bottom tab bar
 * whose tabs use custom icon-and-title views. init builds the TabPagerAdapter, links it to the
 * TabLayout and gives each tab a view from getTabView. A tab selection then moves the checked
 * styling from the old tab to the new one through TabViewHolder, with lastSelectedTabPosition as
 * the shared record of which tab is lit. Other screens can switch pages by posting a MainTabEvent
 * on EventBus, and the back key is first offered to a registered listener before a two-press exit
 * check. JPush, the update check and Umeng session tracking are also started here.
 */
package com.torvevo.huairou.ui.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torvevo.huairou.R;
import com.torvevo.huairou.event.MainTabEvent;
import com.torvevo.huairou.event.VideoEvent;
import com.torvevo.huairou.ui.attention.AttentionFragment;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.composite.CompositeFragment;
import com.torvevo.huairou.ui.home.HomeFragment;
import com.torvevo.huairou.ui.user.UserHuodongFragment;
import com.torvevo.huairou.ui.user.UserMainFragment;
import com.torvevo.huairou.ui.video.fragment.VideoFragment;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.MyViewPager;
import com.torvevo.update.TorvevoUpdateAgent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements AisenActivityHelper.EnableSwipeback {

    /**
     * Key read from the result intent when request REQUEST_HMS_RESOLVE_ERROR comes back OK.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    /**
     * The order here fixes both the title on each tab and the page count, so adding or reordering
     * an entry must be matched in getTabView, getItem, setChecked and the TAB_ constants.
     */
    public static final String[] tabTitles = new String[]{"首页", "视听", "活动", "发现", "我的"};
    public static final int TAB_COUNT = tabTitles.length;

    /**
     * Page indices, in the order of tabTitles: position 1 builds VideoFragment, position 2
     * UserHuodongFragment and position 3 AttentionFragment.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_VIDEO = 1;
    private static final int TAB_ACTIVITY = 2;
    private static final int TAB_DISCOVER = 3;
    /**
     * TAB_ME is also the only page whose fragment destroyItem lets the pager remove.
     */
    private static final int TAB_ME = 4;

    /**
     * Request code checked in onActivityResult.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1;

    @ViewInject(R.id.main_view_pager)
    private MyViewPager viewPager;
    @ViewInject(R.id.main_tab_layout)
    private TabLayout tabLayout;
    /**
     * Starts at 0 because init checks tab 0; onTabSelected uses it to uncheck the old tab before
     * checking the new one.
     */
    private int lastSelectedTabPosition = 0;

    @ViewInject(R.id.main_bottom_layout)
    private ViewGroup bottomLayout;

    /**
     * Only new selections are handled; reselecting the current tab leaves its page and styling as
     * they are.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            bindBackEvent(tab);

            TabLayout.Tab lastTab = tabLayout.getTabAt(lastSelectedTabPosition);
            setCheckedState(lastTab, false);

            // false switches pages without the scroll animation.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);

            // Recorded so the next selection knows which tab to uncheck.
            lastSelectedTabPosition = tabLayout.getSelectedTabPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs before EventBus registration, so the pager exists before any MainTabEvent can
        // arrive.
        init();
        initJPush();
        EventBus.getDefault().register(this);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     // 初始化 JPush
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so EventBus keeps no reference to the finished
        // activity and delivers no more events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Maps the tab name in the event to a pager page, as the names stand: "服务" goes to page 3 and
     * "资讯" to page 1. The last four names all land on page 2 and also post a VideoEvent carrying
     * 2, 0, 1 or 3 in that order. Any other name is ignored.
     */
    @Subscribe
    public void onEventMainThread(MainTabEvent event) {
        if ("服务".equals(event.tab)) {
            viewPager.setCurrentItem(3);
        } else if ("资讯".equals(event.tab)) {
            viewPager.setCurrentItem(1);
        } else if ("直播".equals(event.tab)) {
            viewPager.setCurrentItem(2);
            EventBus.getDefault().post(new VideoEvent(2));
        } else if ("电视".equals(event.tab)) {
            viewPager.setCurrentItem(2);
            EventBus.getDefault().post(new VideoEvent(0));
        } else if ("广播".equals(event.tab)) {
            viewPager.setCurrentItem(2);
            EventBus.getDefault().post(new VideoEvent(1));
        } else if ("报纸".equals(event.tab)) {
            viewPager.setCurrentItem(2);
            EventBus.getDefault().post(new VideoEvent(3));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_HMS_RESOLVE_ERROR is handled; a result that is not OK is just logged.
        switch (requestCode) {
            case REQUEST_HMS_RESOLVE_ERROR: {
                if (resultCode == Activity.RESULT_OK) {
                    data.getIntExtra(EXTRA_RESULT, 0);
                } else {
                    Log.i(TAG, "调用解决方案发生错误");
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng counts this page's session.
        MobclickAgent.onResume(MainActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(MainActivity.this);
    }

    private void init() {
        TorvevoUpdateAgent.update(MainActivity.this);
        viewPager.setCanScroll(false);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates the tabs from the adapter's page titles; the custom views set
        // in the loop below replace each tab's default content.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);


        // Each tab gets its custom view before setCheckedState runs on it, since setCheckedState
        // injects from tab.getCustomView(). Tab 0 is checked here to match the starting value of
        // lastSelectedTabPosition.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }

            if (i == 0) {
                setCheckedState(tab, true);
            }
        }
    }

    public void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Passes compositeFragment to setOnClickBackKeyListener only for the home tab; selecting any
     * other tab keeps whatever listener was set last.
     */
    private void bindBackEvent(TabLayout.Tab tab) {
        if (tab.getPosition() == TAB_HOME) {
            setOnClickBackKeyListener(compositeFragment);
        }
    }

    /**
     * Builds a throwaway TabViewHolder over the tab's custom view on each call, so the tab must
     * already have one from init; the widgets, not the holder, keep the checked look.
     */
    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View customView = tab.getCustomView();
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, customView);
        holder.setChecked(isChecked, tab.getPosition());
    }

    /**
     * Set each time getItem builds the home page, then handed to setOnClickBackKeyListener again
     * by bindBackEvent.
     */
    private CompositeFragment compositeFragment;
    private HomeFragment homeFragment;

    /**
     * Builds one fragment per tab position and also supplies the custom tab views.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Inflated with no parent and then set as the tab's custom view; the icons here are the
         * same unchecked ones that setChecked restores.
         */
        public View getTabView(int position) {
            View tabView = getLayoutInflater().inflate(R.layout.main_tab_item, null);

            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, tabView);
            holder.tabTitle.setText(tabTitles[position]);
            switch (position) {
                case 0:
                    holder.tabIcon.setImageResource(R.mipmap.icon_home);
                    break;
                case 1:
                    holder.tabIcon.setImageResource(R.mipmap.icon_home_video);
                    break;
                case 2:
                    holder.tabIcon.setImageResource(R.mipmap.icon_activity);
                    break;
                case 3:
                    holder.tabIcon.setImageResource(R.mipmap.icon_discover);
                    break;
                case 4:
                    holder.tabIcon.setImageResource(R.mipmap.icon_me);
                    break;
            }

            return tabView;
        }

        @Override
        public Fragment getItem(int position) {
            // The new home fragment is stored and given to setOnClickBackKeyListener at once,
            // since the home tab is the one shown first.
            if (position == TAB_HOME) {              // 首页
                compositeFragment = new CompositeFragment();
                setOnClickBackKeyListener(compositeFragment);
                return compositeFragment;
            } else if (position == TAB_VIDEO) {         // 视听
                return new VideoFragment();
            } else if (position == TAB_ACTIVITY) {         // 活动
                return new UserHuodongFragment();
            } else if (position == TAB_DISCOVER) {       // 发现
                return new AttentionFragment();
            } else if (position == TAB_ME) {       // 我的
                return new UserMainFragment();
            }

            // Only reached for a position outside 0–4, and getCount returns TAB_COUNT.
            return new EmptyFragment();
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        /**
         * super is called only for TAB_ME, so pages 0–3 are never removed once built and keep
         * their state when the pager moves away. The me page alone is detached when it leaves the
         * pager's kept range, and its view is recreated when it returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position == TAB_ME) {
                super.destroyItem(container, position, object);
            }
        }
    }

    /**
     * Both fields are filled by x.view().inject against a main_tab_item view, and setChecked needs
     * both.
     */
    public class TabViewHolder {
        @ViewInject(R.id.main_tab_icon)
        public ImageView tabIcon;
        @ViewInject(R.id.main_tab_title)
        public TextView tabTitle;

        /**
         * A checked tab takes the theme color and a theme-specific image looked up by name. An
         * unchecked tab goes back to the fixed color and the mipmap icons from getTabView. A
         * position outside 0–4 changes only the title color.
         */
        public void setChecked(boolean isChecked, int position) {
            if (isChecked) {
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                switch (position) {
                    case 0:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context, "icon_home_selected"));
                        break;
                    case 1:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context, "icon_video_selected"));
                        break;
                    case 2:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context, "icon_activity_selected"));
                        break;
                    case 3:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context, "icon_discover_selected"));
                        break;
                    case 4:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context, "icon_me_selected"));
                        break;
                }
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                switch (position) {
                    case 0:
                        tabIcon.setImageResource(R.mipmap.icon_home);
                        break;
                    case 1:
                        tabIcon.setImageResource(R.mipmap.icon_home_video);
                        break;
                    case 2:
                        tabIcon.setImageResource(R.mipmap.icon_activity);
                        break;
                    case 3:
                        tabIcon.setImageResource(R.mipmap.icon_discover);
                        break;
                    case 4:
                        tabIcon.setImageResource(R.mipmap.icon_me);
                        break;
                }
            }
        }
    }

    // 按下的如果是BACK，同时没有重复
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A listener that returns true consumes the press, so the exit check below is skipped.
            if (onClickBackKeyListener != null && onClickBackKeyListener.onClickBackKey()) {
                return true;
            }

            // Two presses within 2000 ms exit. With exitTime at 0, the first press always shows
            // the hint. E.g. a press at 10,000 sets exitTime; a press at 11,500 (1,500 apart)
            // finishes, while one at 12,500 (2,500 apart) shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish(); // 关闭Activity
            }
            // Back is consumed on both branches, so super never sees it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always allows swipe-back for this activity.
     */
    @Override
    public boolean canSwipe() {
        return true;
    }
}
