/*
 * Shows the signed-in user's subscribed self-media channels in one list that is not paged. The
 * list is fetched in full and replaces the adapter data each time. That happens on creation, on
 * each resume and on pull-to-refresh. Tapping a row opens that channel's detail screen, and the
 * "more" button opens the category and search screen.
 */
package com.torvevo.huairou.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.media.adapter.MySubMediaListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mysub_media)
public class MySubMediaActivity extends BaseActivity {

    private MySubMediaListAdapter adapter;
    /**
     * The last parsed response, passed to the adapter as a whole.
     */
    private List<Content> mySubList;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView moreRecyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("我的订阅");
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moreRecyclerView.setOnItemClickListener(OnItemLiserner);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        moreRecyclerView.setHasFixedSize(false);
        // Paging is switched off because a single request returns the whole subscription list.
        moreRecyclerView.setAutoLoadMore(false);
        moreRecyclerView.setLoadMoreEnable(false);
        adapter = new MySubMediaListAdapter();
        moreRecyclerView.setAdapter(adapter);
        getMySubscribeSelfMedia();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // init has already set the adapter, so every resume refetches, including the one right
        // after creation. Returning from a detail or search screen therefore shows subscription
        // changes made there.
        if (adapter != null)
            getMySubscribeSelfMedia();
    }

    public void getMySubscribeSelfMedia() {
        Api.getMySubscribeSelfMedia(new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Each response replaces the list rather than adding to it.
                mySubList = JsonParser.listSelfMediaFreChannel(result);
                adapter.setMediaList(mySubList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // The callback can arrive after the views are gone, so a missing layout is
                // skipped.
                if (swipeRefreshLayout == null)
                    return;
                // Runs after success or failure alike, so the pull-to-refresh spinner always
                // stops.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    @Event(value = {R.id.sub_more, R.id.back})
    private void clickView(View view) {
        if (view.getId() == R.id.sub_more) {
            Intent intent = new Intent(MySubMediaActivity.this, MoreSubMediaActivity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.back) {
            finish();
        }
    }


    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView
            .OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content content = adapter.getItem(position);
            // The detail screen is opened with the row's getContentId value.
            OpenHandler.openMediaDetail(MySubMediaActivity.this.context, content.getContentId());
        }
    };


    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh runs the same full reload as a resume.
            getMySubscribeSelfMedia();
        }
    };
}
