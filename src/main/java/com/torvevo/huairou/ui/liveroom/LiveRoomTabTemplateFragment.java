/*
 * Fragment that lists a live room's guest posts by room id, newest or hottest first, with
 * pull-to-refresh and load-more over one shared Page. The host's click listeners are stored by
 * setters and handed to the adapter in onViewCreated, together with a like listener that calls the
 * like handler and raises the count locally on success. A receiver for the "sort" action flips the
 * order and reloads from page one, and it is unregistered in onDestroyView. Responses replace the
 * list on the first page and are appended otherwise.
 */
package com.torvevo.huairou.ui.liveroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.TopCommentHandler;
import com.torvevo.huairou.ui.liveroom.adapter.LiveRoomListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 直播间“直播”页：嘉宾发言列表（下拉刷新、上拉加载）。页面的排序按钮发出 "sort" 广播，
 * 在最新(0)和热门(1)之间切换。styleType 决定行的样式。
 */
@ContentView(R.layout.fragment_live_room_tab)
public class LiveRoomTabTemplateFragment extends BaseFragment {

    /**
     * 回复某条嘉宾发言，参数是发言 id
     */
    public interface CommentListener {
        void commentListener(int id);
    }

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.live_room_guest_list)
    private LoadMoreRecyclerView recyclerView;

    private LiveRoomListAdapter adapter;
    private Page page = new Page();
    private int roomId;
    private int styleType;
    // 0 最新, 1 热门
    private int order = 0;
    /**
     * The adapter receives these listeners only in onViewCreated, so the setters must be called
     * before it.
     */
    private View.OnClickListener onClickListenerItemVoid;
    private LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage;
    private CommentListener commentListener;

    public void setOnClickListenerItemVoid(View.OnClickListener onClickListenerItemVoid) {
        this.onClickListenerItemVoid = onClickListenerItemVoid;
    }

    public void setOnClickListenerBigImage(LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage) {
        this.onClickListenerBigImage = onClickListenerBigImage;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    private BroadcastReceiver sortReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast toggles between 0 and 1; the intent's contents are not read.
            order = order == 0 ? 1 : 0;
            // A new order restarts from the first page, so the reload replaces the list.
            page.setFirstPage();
            loadData();
        }
    };

    private View.OnClickListener zanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be the row's Comment.
            final Comment comment = (Comment) v.getTag();
            TopCommentHandler.liveRoomhandleTop(comment, new CallbackInterface() {
                @Override
                public void onComplete(boolean success) {
                    if (success) {
                        // Adds one to the local count instead of reloading, so the row shows the
                        // new total at once.
                        comment.setTopCount(comment.getTopCount() + 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, roomId and styleType stay 0.
        if (getArguments() != null) {
            roomId = getArguments().getInt("roomId");
            styleType = getArguments().getInt("styleType");
        }
        adapter = new LiveRoomListAdapter();
        adapter.setStyleType(styleType);
        adapter.setOnClickListener(zanListener, onClickListenerItemVoid, onClickListenerBigImage, commentListener);
        // 普通样式的行用普通直播间的大图监听器
        adapter.setOnClickListener(zanListener, onClickListenerItemVoid, new LiveRoomActivity.OnClickImage(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page.nextPage();
                loadData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page.setFirstPage();
                loadData();
            }
        });
        // Registered on each view creation and paired with the unregister in onDestroyView, so
        // each view holds one registration.
        context.registerReceiver(sortReceiver, new IntentFilter("sort"));
        loadData();
    }

    private void loadData() {
        try {
            // Any Throwable from building or sending the request is only printed, and the list
            // keeps its current rows.
            Api.listGuestReviewByLiveroomid(roomId, order, page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    List<Comment> comments = JsonParser.listGuestReviewByLiveroomid(result);
                    if (page.isFirstPage()) {
                        // A first-page response empties the adapter before adding.
                        adapter.clear();
                    }
                    adapter.addContents(comments);
                    adapter.notifyDataSetChanged();
                    // Receives the parsed list as it is, to end the load-more state.
                    recyclerView.notifyMoreFinish(comments);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must pair with the register call in onViewCreated, since unregistering a receiver
        // that is not registered throws.
        context.unregisterReceiver(sortReceiver);
    }
}
