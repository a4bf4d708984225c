/*
 * Builds the top-level tab bar of the audio-visual section. Three fixed tabs, of types LIVE, RADIO
 * and LIVEROOM, come first, followed by the subscribed columns for the current node. Columns are
 * fetched when the view is created and again on each city-change broadcast. Both success and
 * failure pass through injectFixedColumn, which prepends the fixed tabs and stores the list in the
 * columns field. The pager adapter picks a fragment class for each column and rebuilds every page
 * on each data change, and VideoEvent posts switch tabs by column name or by index.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.event.VideoEvent;
import com.torvevo.huairou.ui.audio.AudioListFragment;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.liveroom.LiveFragment;
import com.torvevo.huairou.ui.smallvideo.SmallVideoFragment;
import com.torvevo.huairou.ui.television.fragment.TVListNewFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_video)
public class VideoFragment extends BaseFragment {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private String nodeCode;

    public List<Column> columns;

    /**
     * getItem fills this with the fragment made for each position, except for sub-column and audio
     * tabs, which return before it is filled.
     */
    public SparseArray<BaseFragment> fragmentList = new SparseArray<>();

    /**
     * The tab is made with the home tab, maybe while the city picker shows, so a picked or changed
     * city ("action.CITY_CHANGE", sent by ConfigKeep.setNode) reloads the columns for it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getColumn();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Both registrations are undone in onDestroyView, so each created view adds one of each
        // and removes them again.
        EventBus.getDefault().register(this);
        getActivity().registerReceiver(receiver, new IntentFilter(ConfigKeep.ACTION_CITY_CHANGE));

        getColumn();

    }

    private void init() {
        title.setText("视听");

        // The adapter is attached while still empty (count 0), so the tab strip exists before the
        // columns arrive.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(receiver);
    }

    @Subscribe
    public void onEventMainThread(VideoEvent videoEvent) {
        // A non-empty column name takes priority over the index. Each tab whose name matches is
        // selected in turn, so with duplicate names the last match stays selected, and with no
        // match the current tab is kept.
        if (!TextUtils.isEmpty(videoEvent.column)) {
            for (int i = 0; columns != null && i < columns.size(); i++) {
                if (columns.get(i).getName().equals(videoEvent.column)) {
                    viewPager.setCurrentItem(i);
                }
            }
        } else {
            viewPager.setCurrentItem(videoEvent.index);
        }
    }


    private void getColumn() {

        // This is the node code the parse below uses, captured when the request starts.
        nodeCode = ConfigKeep.getNodeCode();

        Api.listSubscribeColumn(ConfigKeep.getNodeCode(), "9", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // injectFixedColumn inserts into this parsed list, so the three fixed tabs
                    // take positions 0 to 2 and server columns move up by three. For example, the
                    // first server column becomes tab 3.
                    columns = JsonParser.listSubscribeColumn(result, nodeCode);
                    injectFixedColumn(columns);
                    pagerAdapter.setTabColumns(columns);
                    pagerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Even on failure, columns gets the three fixed tabs, in a new list, so a reload
                // for another city does not add them to the tabs already there.
                injectFixedColumn(null);
                pagerAdapter.setTabColumns(columns);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Inserts at indexes 0, 1 and 2, so the order is always live, radio, live room, ahead of
     * whatever the list held. A null list is replaced by a new list holding only these three. The
     * given list is changed in place and then becomes the columns field.
     */
    private void injectFixedColumn(List<Column> columns) {
        if (columns == null) {
            columns = new ArrayList<>();
        }
        Column tv = new Column();
        tv.setName("电视");
        tv.setType(Column.Type.LIVE);
        columns.add(0, tv);

        Column radio = new Column();
        radio.setName("电台");
        radio.setType(Column.Type.RADIO);
        columns.add(1, radio);

        Column liveRoom = new Column();
        liveRoom.setName("直播");
        liveRoom.setType(Column.Type.LIVEROOM);
        columns.add(2, liveRoom);


        if (this.columns == null) {
            this.columns = new ArrayList<>();
        }
        this.columns = columns;
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Kept apart from the fragment's columns field. setTabColumns must run before
         * notifyDataSetChanged for the tab count and titles to change.
         */
        private List<Column> tabColumns;

        public void setTabColumns(List<Column> tabColumns) {
            this.tabColumns = tabColumns;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A column with subcolumns always becomes a nested tab page, whatever its type. Other
            // columns are matched by type in the order below, and VideoListFragment for the column
            // id is the fallback.
            Column column = tabColumns.get(position);
            if (column.isExistSubcolumn()) {
                return ChildTabPageFragment.newInstance(column.getId());
            } else {
                BaseFragment fragment;
                if (column.isLiveType()) {
                    // TVListNewFragment gets 1 for the live tab and 2 for the radio tab.
                    fragment = TVListNewFragment.newInstance(1);
                } else if (column.isRadioType()) {
                    fragment = TVListNewFragment.newInstance(2);
                } else if (column.isLiveRoomType()) {
                    fragment = new LiveFragment();
                } else if (column.isTaiXingRiBaoType()) {
                    fragment = WebFragment.newInstance();
                } else if (column.isSmallVideoType()) {//小视频
                    fragment = new SmallVideoFragment();
                } else if (column.isAudioType()) {
                    return AudioListFragment.newInstance(column.getId());
                } else {
                    fragment = VideoListFragment.newInstance(column.getId());
                }
                if (fragment != null) {
                    fragmentList.put(position, fragment);
                    return fragment;
                }
            }
            return VideoListFragment.newInstance(0);
        }

        @Override
        public int getCount() {
            return tabColumns == null ? 0 : tabColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabColumns.get(position).getName();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            // A city change can replace the column behind any position, so no old page can be
            // reused.
            return POSITION_NONE;
        }
    }
}
