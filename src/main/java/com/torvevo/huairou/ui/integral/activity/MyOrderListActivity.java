/*
 * Shows the signed-in member's orders as a paged list with pull-to-refresh and load-more, and
 * opens the detail screen for a tapped order. Every load goes through listOrderFormByMerchantId,
 * which sends the shared Page with the request. Refresh, load-more and the "success" broadcast
 * first move that Page and then reload. The response handler clears the adapter only when the Page
 * reports its first page.
 */
package com.torvevo.huairou.ui.integral.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.integral.adapter.MyOrderListAdapter;
import com.torvevo.huairou.ui.integral.bean.Order;
import com.torvevo.huairou.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的积分-订单列表
 */
@ContentView(value = R.layout.activity_integral_orderlist)
public class MyOrderListActivity extends BaseActivity {

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.title)
    private TextView title;// 标题

    /**
     * Shared by every listener and by the request callback, so the page position is always changed
     * here before listOrderFormByMerchantId reads it.
     */
    private Page page;// pages
    private List<Order> orderList;
    private MyOrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        listOrderFormByMerchantId();
        registerReceiver();
    }

    //注册广播接受者
    private void registerReceiver() {
        // Listens for the "success" action. The receiver is registered here in onCreate and
        // unregistered in onDestroy, so the two calls stay paired.
        if (this != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("success");
            registerReceiver(receiver, filter);
        }
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Moves the shared page on before the request, since the request is built from this
            // same object.
            page.nextPage();
            listOrderFormByMerchantId();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            listOrderFormByMerchantId();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // The adapter can return null for the position, so the guard below skips the tap
            // instead of starting the detail screen with no id.
            Order order = adapter.getItem(position);
            if (order != null) {
                Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
                // The detail screen receives only the order id under the "orderFormId" key.
                intent.putExtra("orderFormId", order.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * 获取订单列表
     */
    private void listOrderFormByMerchantId() {
        CallbackHandle callback = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                orderList = JsonParser.listOrderFormByMerchantId(result);
                // This is true after a refresh or a broadcast reset, and only then is the list
                // cleared. Load-more responses keep the rows already shown.
                if (MyOrderListActivity.this.page.isFirstPage()) {
                    adapter.clear();
                }
                adapter.setOrderList(orderList);
                adapter.notifyDataSetChanged();
                if (MyOrderListActivity.this.recyclerView != null) {
                    // Passes the parsed page to the list's load-more handling.
                    MyOrderListActivity.this.recyclerView.notifyMoreFinish(orderList);
                }
            }
        };
        Api.listOrderFormByMemberId(page, callback);
    }

    /**
     * 初始化
     */
    private void init() {
        title.setText("我的订单");
        // Created here, before the first request, because the listeners and the request callback
        // all read this field.
        page = new Page();
        adapter = new MyOrderListAdapter();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(this, R.drawable.item_divider));
        recyclerView.setAdapter(adapter);
    }

    // 返回
    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    // 广播接受者
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Another screen can broadcast "success"; the list then goes back to the first page
            // and reloads, clearing the stale rows.
            if (action != null && action.equals("success")) {//收到广播刷新页面
                page.setFirstPage();
                listOrderFormByMerchantId();
            }
        }
    };
}
