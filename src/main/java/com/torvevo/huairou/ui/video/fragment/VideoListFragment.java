/*
 * Shows one column's content as a paged, pull-to-refresh list whose layout is chosen from the
 * template style the server returns. onViewCreated reads the column id, builds the adapter and
 * listeners, then requests the first page. Every reply goes through one callback: on the first
 * page it clears the adapter and switches between a grid and a single-column list, then adds the
 * items. Load-more advances the shared Page, refresh resets it, and a counter raised on refresh
 * lets replies to older requests be ignored.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.ui.video.adapter.VideoListAdapter;
import com.torvevo.huairou.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.huairou.view.SpacesItemDecoration;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class VideoListFragment extends BaseFragment {
    private int column_id;
    private Context context;
    private ArrayList<Content> videoList;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    private VideoListAdapter adapter;
    /**
     * Paging state shared by every request: refresh resets it to the first page, load-more
     * advances it, and a failed request rolls it back.
     */
    private Page page;
    private SpacesItemDecoration spacesItemDecoration;
    private ItemDivider itemDivider;

    public void setColumnId(int column_id) {
        this.column_id = column_id;
    }

    /**
     * The column id is also kept in the arguments so it survives recreation, and it must be set
     * before the fragment loads its first page.
     */
    public static VideoListFragment newInstance(int column_id) {
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.setColumnId(column_id);
        Bundle args = new Bundle();
        args.putInt("column_id", column_id);
        videoListFragment.setArguments(args);
        return videoListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_loadmore_recyclerview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A value in the arguments replaces one set with setColumnId, because getInt falls back to
        // the current field only when the key is absent.
        if (getArguments() != null) {
            column_id = getArguments().getInt("column_id", column_id);
        }
        // init must run before the first request, since the callback uses the adapter, page and
        // decorations it creates.
        init();
        getVideoListData();
    }

    private void init() {
        page=new Page();
        context=getActivity();
        spacesItemDecoration = new SpacesItemDecoration(10);
        itemDivider=new ItemDivider(context, R.drawable.item_divider);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        adapter = new VideoListAdapter(getActivity());
        // Handles share and like taps inside item views; taps on a whole item go through
        // onItemClickListener instead.
        adapter.setOnClistener(new VideoListClickListener());
        recyclerView.setAdapter(adapter);
    }

    //点击监听
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int postion) {
            // Looks up the tapped item by adapter position and lets OpenHandler open it.
            Content content = adapter.getItem(postion);
            OpenHandler.openContent(getActivity(),content);

        }
    };

    /**
     * Incremented only by pull-to-refresh; each request captures the value when it is sent, so its
     * callback can tell whether a refresh has happened since.
     */
    private int refreshGeneration;

    private void getVideoListData() {
        // For example, a load-more sent at generation 0 that returns after a refresh raised the
        // counter to 1 is dropped in onSuccess.
        final int generation = refreshGeneration;
        Api.getColumnHomePageData(column_id, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (generation != refreshGeneration) {
                    return;
                }
                videoList = (ArrayList<Content>) JsonParser.getColumnHomePageData(s);
                String templateStyle = JsonParser.getTemplateStyle(s,"video");
                // Only a first-page reply resets the list and picks the layout; later pages keep
                // the current layout and just add items.
                if (page.isFirstPage()) {
                    adapter.clearList();
                    if(StyleType.typeTheme(templateStyle) == 192){
                        // Both decorations are removed before one is added back, because
                        // addItemDecoration does not check for duplicates and repeated refreshes
                        // would stack spacing or dividers.
                        recyclerView.removeItemDecoration(itemDivider);
                        recyclerView.removeItemDecoration(spacesItemDecoration);
                        // Style code 192 gives a two-column grid with spacing, 193 a single column
                        // with dividers, and any other value a plain single column.
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        recyclerView.addItemDecoration(spacesItemDecoration);
                    }else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.removeItemDecoration(spacesItemDecoration);
                        if(StyleType.typeTheme(templateStyle) == 193){
                            recyclerView.removeItemDecoration(itemDivider);
                            recyclerView.addItemDecoration(itemDivider);
                        }else{
                            recyclerView.removeItemDecoration(itemDivider);
                        }
                    }
                }
                adapter.setTemplateStyle(templateStyle);
                adapter.setVideoList(videoList);
                adapter.notifyDataSetChanged();


                // Hands the fetched list back to the recycler view so it can end its loading-more
                // state.
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(videoList);
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Pairs with the nextPage call in onLoadMore, so the next attempt asks for the
                // same page again.
                if (page != null) {
                    page.rollBackPage();
                }
                if (recyclerView != null) {
                    recyclerView.notifyLoadFaild();
                }
            }

            @Override
            public void onFinished() {
                // Runs after either success or error to stop the refresh spinner; the null checks
                // cover a reply that arrives when these fields are not set.
                if (page == null) {
                    return;
                }
                if (swipeRefreshLayout == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            page.nextPage();
            getVideoListData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Resetting to the first page makes onSuccess clear the list and choose the layout
            // again.
            page.setFirstPage();
            refreshGeneration++;
            getVideoListData();
        }
    };

    public class VideoListClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The clicked view's tag is read as the item's Content.
            final Content content = (Content) v.getTag();
            switch (v.getId()) {
                //分享
                case R.id.video_share:
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;
                //点赞
                case R.id.video_zan:
                    if(content==null){
                        return;
                    }
                    // The like count is raised locally only when handleTop reports success, and
                    // then the whole list is redrawn to show it.
                    TopHandler.handleTop(content, new CallbackInterface() {
                        @Override
                        public void onComplete(boolean b) {
                            if (b) {
                                content.setTopCount(content.getTopCount()+1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
            }
        }
    }
}
