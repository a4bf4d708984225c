/*
 * Fragment that pages through the content of one column into a NewsListAdapter, with
 * pull-to-refresh and loading of further pages on scroll. Both gestures move the shared Page and
 * call requestData, whose callback clears the adapter when the first page arrives and appends
 * otherwise. refreshGeneration counts refreshes so that a response started before the latest
 * refresh is dropped instead of mixing older rows into the new list. The first page is requested
 * once the view is created.
 */
package com.torvevo.huairou.ui.media.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.news.adapter.NewsListAdapter;
import com.torvevo.huairou.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class MediaContentListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private NewsListAdapter adapter;
    private Page page = new Page();
    private int columnId;

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            adapter.getItem(position);
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            p("loadMore");
            // The Page is advanced before the request because requestData hands this same Page
            // object to the API call.
            page.nextPage();
            requestData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to the first page makes the success handler clear the adapter; bumping the
            // generation invalidates any load-more response still in flight.
            page.setFirstPage();
            refreshGeneration++;
            requestData();
        }
    };

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * columnId is stored both in the field and in the arguments; onViewCreated reads it back from
     * the arguments, which the framework keeps when it recreates the fragment, while the field
     * alone would be lost.
     */
    public static MediaContentListFragment newInstance(int columnId){
        MediaContentListFragment fragment = new MediaContentListFragment();
        fragment.setColumnId(columnId);
        Bundle args = new Bundle();
        args.putInt("columnId", columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field value when the key is absent.
            columnId = getArguments().getInt("columnId", columnId);
        }

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new NewsListAdapter(getActivity());
        adapter.setMediaNews(true);
        recyclerView.setAdapter(adapter);
        // The adapter itself decides which rows get a divider and with what margins; the divider
        // is 1 unit thick.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(adapter)
                .size(1)
                .marginProvider(adapter)
                .build());

        page.setFirstPage();
        requestData();
    }

    /**
     * Incremented only by onRefresh; each request takes a snapshot of it.
     */
    private int refreshGeneration;

    private void requestData() {
        // Example: a load-more request starts with generation 0, then the user pulls to refresh,
        // making it 1; when the late load-more response arrives, 0 != 1, so it is dropped and
        // cannot append old rows after the refreshed first page.
        final int generation = refreshGeneration;
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {

            @Override
            public void onSuccess(String response) {
                // super.onSuccess runs before the generation check, so the base handler still acts
                // on responses that are dropped below.
                super.onSuccess(response);
                if (generation != refreshGeneration) {
                    return;
                }
                List<Content> contentList = JsonParser.getSelfContentList(response);
                // The shared Page is read when the response arrives, not when the request was
                // sent.
                if (page.isFirstPage()) {
                    adapter.clear();
                }
                adapter.addContents(contentList);
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(contentList);
                }
            }
        };
        Api.getSelfContentList(columnId, page, callbackHandle);
    }
}
