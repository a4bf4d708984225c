/*
 * Shows one column's content as a paged list with pull-to-refresh and load-more. onViewCreated
 * wires the RecyclerView, adapter, divider decoration and a header view, then resets the shared
 * Page to its first page and calls requestData. Each pull-to-refresh or load-more changes that
 * same Page before calling requestData again. The response handler reads page.isFirstPage() to
 * decide whether to clear the adapter, apply the template style and rebuild the header before
 * appending rows. refreshGeneration lets the handler drop responses to requests started before the
 * latest pull-to-refresh.
 */
package com.torvevo.huairou.ui.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.ui.news.adapter.NewsListAdapter;
import com.torvevo.huairou.ui.viewholder.TopViewHolder;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview) public class NewsListFragment extends BaseFragment {
    private static final String TAG = "NewsListFragment";

    /**
     * Sent with each request to Api.getColumnHomePageData; set by setColumnId and overwritten in
     * onViewCreated from the arguments when they hold it.
     */
    private int columnId;

    @ViewInject(R.id.loadmore_recycler_view) private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout) private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The single paging cursor: both listeners change it, it is handed to CallbackHandle and Api,
     * and the response handler reads it to tell a first page from a later one.
     */
    private Page page = new Page();

    private NewsListAdapter adapter;
    private RelativeLayout bottom_line;
    /**
     * Inflated once per view creation and then attached or detached through setHeaderView,
     * depending on each first-page response.
     */
    private View headerView = null;
    private TopViewHolder holder;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * columnId is also kept in the fragment arguments so it survives recreation, and it must be set
     * before the view is created.
     */
    public static NewsListFragment newInstance(int columnId) {
        NewsListFragment newsListFragment = new NewsListFragment();
        newsListFragment.setColumnId(columnId);
        Bundle args = new Bundle();
        args.putInt("columnId", columnId);
        newsListFragment.setArguments(args);
        return newsListFragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a value given only through setColumnId is
            // kept when the arguments lack the key.
            columnId = getArguments().getInt("columnId", columnId);
        }

        L.i(TAG, "onViewCreated columnId:" + columnId);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A fresh adapter is built on each view creation, so rows from an earlier view are not
        // carried over.
        adapter = new NewsListAdapter(getActivity());

        adapter.setVideoOnClistener(new VideoListClickListener());

        recyclerView.setAdapter(adapter);

        // The adapter doubles as the decoration's visibility and margin provider, so
        // shouldHideDivider and the margin methods decide each row's divider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(adapter).size(1).marginProvider(adapter).build());

        // 头部
        headerView =
                LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);
        bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
        bottom_line.setVisibility(View.GONE);
        holder = new TopViewHolder(headerView, context);
        // The first request must run with the first page set, so the response takes the branch
        // that clears rows and sets the header.
        page.setFirstPage();

        requestData();
    }

    /**
     * Raised only by pull-to-refresh. Each request captures the value it started with and compares
     * it when the response arrives.
     */
    private int refreshGeneration;

    // 请求网络
    private void requestData() {
        // Example: a load-more starts at generation 0, then the user pulls to refresh and the
        // value becomes 1. The load-more response sees 0 != 1 and returns before appending, so its
        // rows never land after the refresh clears the list.
        final int generation = refreshGeneration;
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override public void onSuccess(String result) {
                super.onSuccess(result);
                if (generation != refreshGeneration) {
                    return;
                }

                // Only a first-page response resets the list, re-applies the template style and
                // decides whether the header is shown.
                if (NewsListFragment.this.page.isFirstPage()) {
                    Log.i("AAA", result);
                    // 顶部
                    adapter.clear();
                    List<Content> topContents =
                            JsonParser.getColumnHomePageDataForTop(result);
                    ColumnTemplateStyleData ctsd = null;
                    // If filtering the result or reading "templateStyle" throws, ctsd stays null
                    // and setTemplateStyle is skipped, so the adapter keeps its previous style.
                    try {
                        ctsd =    JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                        adapter.setTemplateStyle(ctsd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The header is shown only when top contents are non-empty and either no style
                    // was parsed or the style allows the recommended block. Otherwise it is
                    // removed.
                    if (topContents != null && topContents.size() > 0) {

                        if (ctsd != null && !ctsd.isIsDisplayRecommended()) {
                            NewsListFragment.this.recyclerView.setHeaderView(null);
                        } else {
                            holder.setup( topContents);
                            // 设置头部，显示滚动条
                            NewsListFragment.this.recyclerView.setHeaderView(headerView);
                        }
                    } else {
                        // 设置头部，隐藏滚动条
                        NewsListFragment.this.recyclerView.setHeaderView(null);
                    }

                }

                // For a first page this reflects the header just set. For later pages it is
                // whatever the last first-page response left, and it is passed to the parser with
                // the result.
                boolean hasTopView = NewsListFragment.this.recyclerView.hasHeaderView();
                List<Content> contents = JsonParser.getColumnHomePageData(result,hasTopView);
                adapter.addContents(contents);
                // The whole list is redrawn rather than only the appended range.
                adapter.notifyDataSetChanged();

                // Receives this response's parsed rows, including an empty or null list from the
                // parser.
                if (NewsListFragment.this.recyclerView != null) {
                    NewsListFragment.this.recyclerView.notifyMoreFinish(contents);
                }
            }
        };
        Api.getColumnHomePageData(columnId, page, callbackHandle);
    }

    /**
     * Given to the adapter, which passes it to the video view holders. The clicked view's tag is
     * expected to hold the row's Content.
     */
    public class VideoListClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            final Content content = (Content) v.getTag();

            switch (v.getId()) {
                case R.id.video_share:
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;
                case R.id.video_zan:
                    // Only the like action checks for a missing tag; share passes content on even
                    // when it is null.
                    if (content == null) return;

                    TopHandler.handleTop(content, new CallbackInterface() {
                        @Override public void onComplete(boolean isTop) {
                            if (isTop) {
                                // The count is raised locally, without reloading, and only when
                                // handleTop reports success; then every row is redrawn.
                                content.setTopCount(content.getTopCount() + 1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
            }
        }
    }


    // 加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override public void onLoadMore() {
            p("loadMore");
            // The page advances before the request, so the request asks for the next page and the
            // response skips the first-page branch.
            page.nextPage();
            requestData();
        }
    };

    // 下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
            p("onRefresh");
            // Resetting the page makes the response clear and rebuild the list. Bumping the
            // generation makes any response still in flight return without touching the adapter.
            page.setFirstPage();
            refreshGeneration++;
            requestData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override public void onItemClick(View view, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };

}
