/*
 * Shows the housing section as tabs, one per category fetched from a web service. On creation it
 * starts a background task that sends an XML request carrying the type, parses the XML reply into
 * categories and, on success, hands them to the pager adapter. The adapter builds one list
 * fragment per category, and the tab bar is tied to the pager so tab titles come from category
 * names. The header buttons either close the screen or open the publish screen.
 */
package com.torvevo.huairou.ui.house.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.house.WebServiceUtils;
import com.torvevo.huairou.ui.house.bean.Category;
import com.torvevo.huairou.ui.house.fragment.FangChanListFragment;
import com.torvevo.huairou.ui.house.handler.CategoryXmlHandler;
import com.torvevo.huairou.ui.xml.SAXParserUtils;
import com.torvevo.huairou.utils.TaskResult;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_house_main)
public class FangChanMainActivity extends BaseActivity {

    private ViewPagerAdapter adapter;
    @ViewInject(R.id.column_tab_layout)
    private TabLayout tablayout;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewpager;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.tv_fabu)
    private TextView tv_fabu;

    /**
     * Category type sent in the request; it is only assigned here, so every request asks for type
     * 10.
     */
    private int type = 10;

    /**
     * Written by the background task and read in onPostExecute on the main thread; stays null
     * until a request succeeds.
     */
    private List<Category> categories;

    private NewsCategoryTask newsCategoryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The task starts before the adapter exists, which works because onPostExecute runs later
        // on the main thread, after onCreate and therefore init have returned.
        newsCategoryTask = new NewsCategoryTask();
        newsCategoryTask.execute();
        tv_fabu.setVisibility(View.VISIBLE);
        userHeaderText.setText("房产");
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Tabs are built from the adapter's page titles; with no category list yet the count is 0,
        // so no tabs appear until the task delivers categories.
        tablayout.setupWithViewPager(viewpager);
    }

    @Event({
            R.id.userHeaderBackIcon, R.id.tv_fabu
    })
    private void btnClick(View view) {
        // The back icon is matched by its id and the publish button by its injected view; the
        // Event annotation binds both ids to this method.
        if (view.getId() == R.id.userHeaderBackIcon) {
            finish();
        } else if (view == tv_fabu) {           //发布按钮
            startActivity(new Intent(this, FangChanFaBuActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * viewpager适配器
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Null until setCategoryList is called; getCount returns 0 in that case, so getPageTitle
         * and getItem are only asked for positions of a set list.
         */
        private List<Category> categoryList;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setCategoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            if (categoryList != null) {
                return categoryList.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {

            // Each page gets a new fragment whose arguments carry the category id and type under
            // the keys category_id and category_Type; FragmentPagerAdapter asks for it only when
            // it holds no fragment for that position.
            String id = categoryList.get(position).getId();
            String type = categoryList.get(position).getType();
            Fragment fragment = new FangChanListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("category_id", id);
            bundle.putString("category_Type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive; nothing is removed here
        }
    }

    class NewsCategoryTask extends AsyncTask<Void, Void, TaskResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TaskResult doInBackground(Void... params) {
            try {
                if (isCancelled()) {
                    return TaskResult.CANCEL;
                }

                // The type goes into the XML body unescaped, e.g. 10 gives
                // <TORVEVO><TYPE>10</TYPE></TORVEVO>.
                String param = "<SHINYV><TYPE>" + type + "</TYPE></SHINYV>";
                String resultXml = WebServiceUtils.invoke2("categoryList", param);
                Log.i("wh","resultXml=="+resultXml);
                CategoryXmlHandler handler = new CategoryXmlHandler();
                SAXParserUtils.parser(handler, resultXml);
                // Assigned on the worker thread; the field is read only after this method returns,
                // in onPostExecute.
                categories = handler.getCategoryList();
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            try {
                super.onPostExecute(result);
                if (isCancelled()) {
                    return;
                }

                switch (result) {
                    case OK:
                        // A null or empty list leaves the adapter as it was, so the pager keeps
                        // showing no pages.
                        if (categories != null && categories.size() > 0) {
                            adapter.setCategoryList(categories);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // FAILED and CANCEL land here and change nothing on screen; any exception was
                    // only printed.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
