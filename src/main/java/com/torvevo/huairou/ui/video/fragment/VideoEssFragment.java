/*
 * Lists the contents of one channel in one of two modes: a paged list with pull-to-refresh and
 * load-more, or, when the in-detail flag is set, one unpaged list for a detail screen. newInstance
 * fills the fields but puts only the channel id and type into the argument bundle.
 * setIsInVideoDetail and setOnTotalListener must be called before the view is created, because
 * init and the first fetch read them then. Both fetch paths feed the same adapter and pass the
 * response's "total" to the listener. A tapped item is tagged with the list flag, the type and the
 * channel id, then handed to OpenHandler.
 */
package com.torvevo.huairou.ui.video.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.video.adapter.TvAudioEssListAdapter;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class VideoEssFragment extends BaseFragment {

    /**
     * Receives the "total" field of each successful response on either fetch path.
     */
    public interface OnTotalListener {
        public void onTotal(int total);
    }

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private TvAudioEssListAdapter adapter;

    /**
     * Page cursor for the paged path. Refresh resets it, load-more advances it, and a failed
     * request rolls it back.
     */
    private Page page;

    private int id;

    private int type;

    private int countId;

    private int selfId;

    /**
     * Picks the fetch path and the click rule on every use. Load-more is enabled or disabled from
     * it only once, in init.
     */
    private boolean isInVideoDetail = false;

    private boolean isSpecialContent = false;

    private OnTotalListener onTotalListener;

    private ArrayList<Content> essList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Only id and type come from the bundle. selfId, countId and the flags keep the values
            // the setters gave them.
            id = getArguments().getInt("id", id);
            type = getArguments().getInt("type", type);
        }
        init();
        getEssListData();
    }

    public static VideoEssFragment newInstance(int channelId, int selfId, int countId, int type, boolean isSpecialContent) {
        VideoEssFragment fragment = new VideoEssFragment();
        fragment.setId(channelId);
        fragment.setSelfId(selfId);
        fragment.setType(type);
        fragment.setCountId(countId);
        fragment.setIsSpecialContent(isSpecialContent);
        Bundle args = new Bundle();
        args.putInt("id", channelId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {

        // Created before any fetch, so the paged request and both listeners always have a cursor
        // to move.
        page = new Page();

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // The detail path sends no page, so the whole list comes in one response and load-more has
        // nothing to fetch.
        if (isInVideoDetail) {
            recyclerView.setLoadMoreEnable(false);
        } else {
            recyclerView.setLoadMoreEnable(true);
            recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        }
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());

        adapter = new TvAudioEssListAdapter(getActivity());
        adapter.setType(type);
        recyclerView.setAdapter(adapter);

    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // In the detail view with type 1 or 2, a tap on the first row does nothing. Every
            // other row, and every row outside the detail view, opens its Content.
            if (position == 0 && isInVideoDetail && (type == 1 || type == 2)) {
                return;
            }
            Content content = adapter.getItem(position);
            // The content carries the list flag, the type and the channel id into
            // OpenHandler.openContent.
            content.setIsEssContent(true);
            content.setEssType(type);
            content.setEssID(id);
            OpenHandler.openContent(getActivity(), content);
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page advances first so the fetch asks for the next page. If that request fails,
            // onError rolls it back, so the next load-more asks for the same page again.
            page.nextPage();
            getEssListData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The page resets first, so the response is treated as page one and the adapter is
            // cleared before the rows are added.
            page.setFirstPage();
            getEssListData();
        }
    };

    private void getEssListData() {
        if (isInVideoDetail) {
            // This path sends selfId and countId instead of the channel id and page, and it always
            // clears the adapter, so each response replaces the whole list. selfId is also passed
            // to the adapter as the current item.
            Api.listContentByEssenceChannel(selfId, countId, isSpecialContent, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        essList = (ArrayList) JsonParser.getColumnHomePageData2(s);
                        p("............essList.size():" + essList.size());
                        adapter.clearList();
                        adapter.setEssList(essList);
                        adapter.setCurrentId(selfId);
                        adapter.notifyDataSetChanged();
                        // Any exception from here on, such as a missing "total", is caught after
                        // the list is already shown, so only the listener misses the count.
                        JSONObject jsonObject = JsonParser.filterData(s);
                        if (onTotalListener != null) {
                            onTotalListener.onTotal(jsonObject.getInt("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            Api.getColumnHomePageData(id, page, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {

                    try {
                        essList = (ArrayList) JsonParser.getColumnHomePageData(s);

                        // Only page one clears the adapter. On later pages, the rows already
                        // present are not cleared before setEssList adds the new ones.
                        if (page.isFirstPage()) {
                            adapter.clearList();
                        }
                        adapter.setEssList(essList);
                        adapter.notifyDataSetChanged();
                        if (recyclerView != null) {
                            // Ends the load-more state, passing the items just received.
                            recyclerView.notifyMoreFinish(essList);
                        }
                        JSONObject jsonObject = JsonParser.filterData(s);
                        if (onTotalListener != null) {
                            onTotalListener.onTotal(jsonObject.getInt("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Undoes the page advance and tells the list view that loading failed.
                    if (page != null) {
                        page.rollBackPage();
                    }
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // onFinished follows success and error alike, so this stops the spinner once
                    // the request ends, unless the page or the layout is null.
                    if (page == null) return;
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsSpecialContent(boolean isSpecialContent) {
        this.isSpecialContent = isSpecialContent;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    public void setOnTotalListener(OnTotalListener onTotalListener) {
        this.onTotalListener = onTotalListener;
    }

    public boolean isInVideoDetail() {
        return isInVideoDetail;
    }

    public void setIsInVideoDetail(boolean isInVideoDetail) {
        this.isInVideoDetail = isInVideoDetail;
    }

    public int getSelfId() {
        return selfId;
    }

    public void setSelfId(int selfId) {
        this.selfId = selfId;
    }
}
