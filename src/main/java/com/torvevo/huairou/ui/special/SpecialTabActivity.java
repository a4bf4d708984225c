/*
 * Shows one special topic as tabs. onCreate reads the topic id, attaches an empty pager adapter to
 * the ViewPager and TabLayout, and requests the topic. On success it fills the title and header
 * image and gives the adapter the column list. The pager then builds one SpecialListFragment per
 * column from the column id and topic id. onFinished shows a points toast from the stored
 * response, and sharing works only once special is set.
 */
package com.torvevo.huairou.ui.special;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Special;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.ToastUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 专题（标签页样式，详情模板 style 2）：专题头图，每个专题分类一页，页内是该分类的内容列表。
 */
@ContentView(R.layout.activity_special_tab)
public class SpecialTabActivity extends BaseActivity {

    /**
     * Intent key for the topic id; a missing value becomes 0.
     */
    public static final String EXTRA_SPECIALID = "specialId";

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.top_image)
    private ImageView topImage;
    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;

    private int specialId;
    private Special special;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("专题");
        specialId = getIntent().getIntExtra(EXTRA_SPECIALID, 0);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Attached before data arrives. getCount returns 0 while columns is null, so no page or
        // fragment is built until the response.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        requestData();
    }

    private void requestData() {
        try {
            Api.getSpecialContentById(specialId, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // Keeps the raw response in json for onFinished to read the points from.
                    json = result;
                    special = JsonParser.getSpecialContentById(result);
                    if (special == null) {
                        return;
                    }
                    title.setText(special.getTitle());
                    if (TextUtils.isEmpty(special.getImgUrl())) {
                        // With no image address, the header image is hidden instead of left empty.
                        topImage.setVisibility(View.GONE);
                    } else {
                        imageLoader.displayImage(special.getImgUrl(), topImage, options);
                    }
                    pagerAdapter.setColumns(special.getColumns());
                    // Required so the pager and the TabLayout linked by setupWithViewPager rebuild
                    // their pages and tabs from the new column count.
                    pagerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinished() {
                    // Runs after both success and failure.
                    ToastUtils.showToastCustom(getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }

    @Event(R.id.img_share)
    private void shareClick(View view) {
        // Ignored until a response has parsed into a topic.
        if (special == null) return;
        OpenHandler.openShareDialog(this, special, 0);
    }

    /**
     * Reads the list set through setColumns directly, so the list must not change without another
     * notifyDataSetChanged.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Column> columns;

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for positions below getCount, so columns is non-null here.
            return SpecialListFragment.newInstance(columns.get(position).getId(), specialId);
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getName();
        }
    }
}
