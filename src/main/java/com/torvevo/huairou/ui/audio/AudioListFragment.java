/*
 * Shows one column's audio items in a pull-to-refresh, load-more list, fetching each page through
 * Api.getColumnHomePageData with a shared Page cursor. onViewCreated wires the listeners, adapter
 * and recommendation header, then requests the first page; refresh resets the page and load-more
 * advances it before calling requestData again. A first-page reply clears the adapter, picks a
 * list or grid layout from the template style and decides on the header, and every reply then
 * appends its parsed items. A generation counter lets a refresh discard replies to requests sent
 * before it.
 */
package com.torvevo.huairou.ui.audio;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.audio.adapter.AudioListAdapter;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.viewholder.TopViewHolder;
import com.torvevo.huairou.utils.L;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 * 文 件 名:AudioListFragment.java
 * 功    能: 音频列表
 * </pre>
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class AudioListFragment extends BaseFragment {

    private static final String TAG = "AudioListFragment";

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private AudioListAdapter adapter;

    private int columnId;

    private TopViewHolder holder;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * The id is also kept in the arguments so it survives recreation, and it must be set before
     * onViewCreated sends the first request.
     */
    public static AudioListFragment newInstance(int columnId) {
        AudioListFragment fragment = new AudioListFragment();

        fragment.setColumnId(columnId);
        Bundle args = new Bundle();
        args.putInt("columnId", columnId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The field is the default, so without a "columnId" argument the fragment keeps the id
        // passed to setColumnId.
        if (getArguments() != null) {
            columnId = getArguments().getInt("columnId", columnId);
        }
        L.i(TAG, "onViewCreated columnId:" + columnId);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        adapter = new AudioListAdapter(context);
        recyclerView.setAdapter(adapter);

        // The header is built once here and then attached or detached by each first-page reply;
        // its bottom line stays hidden.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);
        bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
        bottom_line.setVisibility(View.GONE);
        holder = new TopViewHolder(headerView, context);
        page.setFirstPage();
        requestData();

    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    private RelativeLayout bottom_line;

    /**
     * Paging cursor shared with the callback and the API call; the callback reads it when the
     * reply arrives, not when the request was sent.
     */
    private Page page = new Page();

    private View headerView = null;

    /**
     * Bumped by each pull-to-refresh; requestData captures it so replies to older requests can be
     * told apart.
     */
    private int refreshGeneration;

    private void requestData() {
        // Example: a load-more request goes out at generation 0, the user pulls to refresh
        // (generation 1), and the late reply sees 0 != 1 and returns after the base handling, so
        // no stale page is appended to the refreshed list.
        final int generation = refreshGeneration;
        CallbackHandle callback = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (generation != refreshGeneration) {
                    return;
                }
                if (page.isFirstPage()) { // 第1页,则显示顶部推荐内容
                    Log.i("AAA", result);
                    adapter.clear();
                    List<Content> contentsTop = JsonParser.getColumnHomePageDataForTop(result);
                    ColumnTemplateStyleData templateStyle = null;
                    try {
                        templateStyle = JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                        // Style 1113 gives a two-column grid and 1112 a three-column grid,
                        // matching the two- and three-per-row holders AudioListAdapter creates for
                        // the same codes; any other style uses a vertical list.
                        if (StyleType.typeTheme(templateStyle.getAudio()) == 1113) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                            recyclerView.setLayoutManager(gridLayoutManager);
                        } else if (StyleType.typeTheme(templateStyle.getAudio()) == 1112) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                            recyclerView.setLayoutManager(gridLayoutManager);
                        } else {
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                        adapter.setTemplateStyle(templateStyle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The header shows when there are top items and either no style was read or
                    // the style allows recommendations; three top items with
                    // isIsDisplayRecommended false give no header.
                    if (contentsTop != null && contentsTop.size() > 0) {
                        if (templateStyle != null && !templateStyle.isIsDisplayRecommended()) {
                            recyclerView.setHeaderView(null);
                        } else {
                            holder.setup(contentsTop);
                            recyclerView.setHeaderView(headerView);
                        }
                    } else {
                        recyclerView.setHeaderView(null);
                    }
                }

                // The header decision must come first, because hasHeaderView is passed to the
                // parser that extracts the list items.
                List<Content> contents = JsonParser.getColumnHomePageData(result, recyclerView.hasHeaderView());
                adapter.addContents(contents);
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(contents);
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        Api.getColumnHomePageData(columnId, page, callback);
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page advances before the request, and the generation stays the same, so the
            // reply is appended unless a refresh happens meanwhile.
            p("loadMore");
            page.nextPage();
            requestData();
        }

    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting the page and bumping the generation first makes this reply rebuild the
            // list and voids any reply still pending.
            page.setFirstPage();
            refreshGeneration++;
            requestData();
        }
    };


    public class AudioListClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Expects the clicked view to carry its Content as a tag; only the share button id is
            // handled, and other ids do nothing.
            Content content = (Content) v.getTag();
            int id = v.getId();
            switch (id) {
                case R.id.video_share:
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;
            }

        }

    }

}
