/*
 * Shows the sub-columns of one parent Column as swipeable tabs, each backed by a NewsListFragment
 * for that sub-column's id. The parent Column arrives as a serializable extra; it supplies the
 * title, and its id is used to request the child channel list. The adapter starts empty and is
 * filled once that request succeeds. The TabLayout, tied to the ViewPager in init, then rebuilds
 * its tabs from the adapter's page titles.
 */
package com.torvevo.huairou.ui.attention;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.news.NewsListFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_find_page_view)
public class FindColumnMultListActivity extends BaseActivity implements ImageLoaderInterface {
    /**
     * Intent extra key under which callers pass the parent Column.
     */
    public static final String EXTRA_COTLUMN = "column";
    private Column column;

    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.title)
    private TextView title;
    private TabPagerAdapter pagerAdapter;
    /**
     * Child columns from the last successful request; the adapter is given this same list.
     */
    public List<Column> columns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        column = (Column) getIntent().getSerializableExtra(EXTRA_COTLUMN);
        if (column != null) {
            title.setText(column.getName());
        }
        // The adapter and the tab binding are set up before the request, so the empty pager (count
        // zero) is valid until data arrives.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        getColumns();
    }

    @Event(R.id.bt_back)
    private void onClickBack(View view) {
        finish();
    }

    private void getColumns() {
        Api.listChannelByParentId(column.getId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    columns = JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
                    // A null or empty result leaves the adapter untouched rather than clearing
                    // tabs already shown.
                    if (columns != null && columns.size() > 0) {
                        pagerAdapter.setTabColumns(columns);
                        pagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellation are ignored, so a failed request simply leaves the pager as
            // it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public void setTabColumns(List<Column> tabColumns) {
            this.tabColumns = tabColumns;
        }

        private List<Column> tabColumns;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new NewsListFragment keyed by the sub-column id;
            // FragmentStatePagerAdapter destroys and rebuilds off-screen pages, so this can run
            // more than once for the same position.
            return NewsListFragment.newInstance(tabColumns.get(position).getId());
        }

        @Override
        public int getCount() {
            // Reports zero pages until setTabColumns has been called, which keeps getItem and
            // getPageTitle from reading a null list.
            if (tabColumns == null) {
                return 0;
            }
            return tabColumns.size();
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
            // Returning POSITION_NONE makes the ViewPager drop and recreate every page on each
            // notifyDataSetChanged, so fragments built for an older list are replaced instead of
            // kept at their old positions.
            return POSITION_NONE;
        }
    }
}
