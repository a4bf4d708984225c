/*
 * Lists the contents of one column of a special topic, page by page, in a NewsListAdapter.
 * newInstance stores the column and topic ids, and they are saved and restored across recreation
 * so requests keep their target. Each response goes through CallbackHandle: the first page clears
 * the adapter, later pages append, and the response's template style is applied to the adapter.
 * Pull-to-refresh resets the page and requests again, and tapping a row opens it as a web link or
 * as regular content.
 */
package com.torvevo.huairou.ui.special;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.news.adapter.NewsListAdapter;
import com.torvevo.huairou.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class SpecialListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private NewsListAdapter adapter;
    private int contentClassifyId;
    private int countId;//专题id

    public void setContentClassifyId(int contentClassifyId) {
        this.contentClassifyId = contentClassifyId;
    }

    /**
     * The ids go into fields, not arguments; onSaveInstanceState and onViewCreated carry them
     * across recreation, because the system rebuilds fragments with the empty constructor.
     */
    public static SpecialListFragment newInstance(int contentClassifyId, int countId) {
        SpecialListFragment fragment = new SpecialListFragment();
        fragment.setContentClassifyId(contentClassifyId);
        fragment.setCountId(countId);
        return fragment;
    }

    private Page page = new Page();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Saved values take priority; the current field value is only a fallback when a key is
            // absent.
            contentClassifyId = savedInstanceState.getInt("contentClassifyId", contentClassifyId);
            countId = savedInstanceState.getInt("countId", countId);
        }
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Load-more and automatic load-more are both switched off for this list.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setAutoLoadMore(false);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The adapter serves as both visibility and margin provider, so each row decides whether
        // and where its divider is drawn.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).visibilityProvider(adapter).marginProvider(adapter).build());
        // Starts from the first page so the first response clears any old rows.
        page.setFirstPage();
        requestData();
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content temp = adapter.getItem(position);
            // A null item is ignored; EXPLICIKLINK items open as web links, and every other type
            // opens as regular content.
            if (temp != null) {
                if (temp.getType() == Content.Type.EXPLICIKLINK) {
                    OpenHandler.openWebLink(context, temp, 1);
                } else {
                    OpenHandler.openContent(context, temp);
                }
            }
        }
    };


    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes the response replace the rows instead of appending
            // to them.
            page.setFirstPage();
            requestData();
        }
    };

    private void requestData() {

        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The list is parsed before the style, so a missing templateStyle still leaves
                // these rows to add.
                List<Content> list = JsonParser.listSpecialContentsByContentClassifyId(s, countId);
                try {
                    ColumnTemplateStyleData templateStyle = JsonParser.gson.fromJson(JsonParser.filterData(s).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                    adapter.setTemplateStyle(templateStyle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (page.isFirstPage()) {
                    adapter.clear();
                }
                adapter.addContents(list);
                adapter.notifyDataSetChanged();
                // The null check covers a response that arrives after the view is gone.
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(list);

                }
            }
        };
        Api.listSpecialContentsByContentClassifyId(contentClassifyId, page, callbackHandle);

    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("contentClassifyId", contentClassifyId);
        outState.putInt("countId", countId);
    }
}
