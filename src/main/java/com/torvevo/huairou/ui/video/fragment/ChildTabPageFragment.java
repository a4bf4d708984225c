/*
 * Shows the child channels of one parent column as swipeable tabs, with one VideoListFragment per
 * channel. The parent id arrives through newInstance, both as a field and in the argument bundle,
 * and onViewCreated re-reads the bundle before loading. When the channel list arrives, a new pager
 * adapter is attached and TabLayout takes its titles from the channel names. The adapter reads the
 * shared columns field directly, so tab count, titles and pages all follow the list parsed last.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.base.BaseFragment;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_tabpager_layout)
public class ChildTabPageFragment extends BaseFragment {

    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    public List<Column> columns;

    public SparseArray<BaseFragment> fragmentList = new SparseArray<>();

    private int column_id;

    public void setColumnId(int column_id){
        this.column_id = column_id;
    }

    public static ChildTabPageFragment newInstance(int column_id){
        ChildTabPageFragment fragment = new ChildTabPageFragment();
        fragment.setColumnId(column_id);
        Bundle args = new Bundle();
        args.putInt("column_id", column_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The bundle survives re-creation of the fragment, so its value overrides the field.
            // The field is only the default when the key is missing.
            column_id = getArguments().getInt("column_id", column_id);
        }
        loadData();
    }

    private void init() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadData(){
        Api.listChannelByParentId(column_id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The node code is read at response time, not when the request was sent.
                    columns = JsonParser.listChannelByParentId(s, ConfigKeep.getNodeCode());
                    // A null parse leaves the pager as it was. Each non-null result attaches a
                    // fresh adapter and reconnects the tab strip, so the titles and pages are
                    // built from the new list.
                    if (columns!=null) {
                        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates page fragments by position on demand. FragmentStatePagerAdapter keeps fragments only
     * near the current page and saves the state of the others.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each tab lists the videos of its own child channel. For example, position 2 yields
            // VideoListFragment.newInstance(columns.get(2).getId()).
            int id = columns.get(position).getId();
            return VideoListFragment.newInstance(id);

        }

        @Override
        public int getCount() {
            // Null-safe, so the pager can ask for a count before any list has been parsed.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getName();
        }
    }
}
