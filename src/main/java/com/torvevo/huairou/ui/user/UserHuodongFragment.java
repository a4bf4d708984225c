/*
 * Shows a list of activities in one of two modes, chosen by the host activity's "openFrom" intent
 * extra: a paged, styled list for the configured node code, or the signed-in user's own activities
 * fetched in one request. onViewCreated runs initView, which reads the mode and sets up the
 * header, listeners and adapter, and then initData, which branches on that mode to call the API.
 * Network callbacks parse the JSON, keep the results in dataList and pass them to setContentData,
 * which feeds the adapter. Pull-to-refresh resets the shared Page and load-more advances it before
 * reloading, and a failed request rolls the page back. Item clicks open the chosen activity
 * through OpenHandler.
 */
package com.torvevo.huairou.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Huodong;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.HuodongBlueModelDetailActivity;
import com.torvevo.huairou.ui.user.adapter.UserHuodongAdapter;
import com.torvevo.huairou.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页活动界面
 */
@ContentView(R.layout.fragment_huodong)
public class UserHuodongFragment extends BaseFragment {
    @ViewInject(R.id.huodong_mywork)
    private ImageView userwork;
    @ViewInject(R.id.huodong_list)
    private LoadMoreRecyclerView huodongList;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private ItemDivider itemDivider;
    private LinearLayoutManager linearLayoutManager;
    private UserHuodongAdapter adapter;
    /**
     * Set by each successful paged response; setContentData reads its activity list from here.
     */
    private Huodong huodongData;//模型获取的新闻数据
    /**
     * Backs both the adapter and the click handler; click positions index straight into it, so it
     * has to be the list last handed to the adapter.
     */
    private List<HuodongListItem> dataList  = new ArrayList<>();
    private int openFrom;//从哪启动   1：从个人中心启动（不用模型数据）  2：从下方菜单启动（使用模型数据）
    /**
     * Shared paging cursor: refresh and load-more move it before a request, onError moves it back,
     * and onFinished checks whether it is on the first page.
     */
    private Page page = new Page();
    private User user;

    public static final int OPENFROM_USERCENTER = 1;
    private static final int OPENFROM_FIND = 2;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first because it sets openFrom, which initData branches on.
        initView();
        initData();
    }

    private void initView() {
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        // Without the extra the mode falls back to OPENFROM_FIND (2); a value other than 1 or 2
        // gets the plain header, but initData then requests nothing.
        openFrom = getActivity().getIntent().getIntExtra("openFrom", OPENFROM_FIND);
        if (OPENFROM_USERCENTER == openFrom) {
            userHeaderText.setText("我的活动");
            userwork.setVisibility(View.VISIBLE);
        }else{
            userHeaderText.setText("活动");
            userwork.setVisibility(View.GONE);
            userHeaderBackIcon.setVisibility(View.GONE);
        }
        userAddressAdd.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Only the node list is paged; the user-center list arrives in a single request, so
        // load-more is switched off for it.
        if (OPENFROM_FIND == openFrom) {
            huodongList.setOnLoadMoreListener(onLoadMoreListener);
            huodongList.setHasFixedSize(false);
            huodongList.setAutoLoadMore(true);
        } else {
            huodongList.setLoadMoreEnable(false);
        }
        huodongList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserHuodongAdapter(context);
        huodongList.setAdapter(adapter);
        huodongList.setOnItemClickListener(onItemClickListener);
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        public void onLoadMore() {
            // The page is advanced before the request, and onError rolls it back if that request
            // fails.
            page.nextPage();
            initData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes setContentData replace the list instead of
            // appending, and lets onFinished stop the spinner.
            page.setFirstPage();
            initData();
        }
    };

    /**
     * In user-center mode the callback has already replaced dataList, so this branch only hands it
     * to the adapter and sets the user-center flag.
     */
    private void setContentData() {
        if (OPENFROM_FIND == openFrom) {
            // On the first page the list becomes the response's items; on later pages they are
            // appended, e.g. 10 items shown plus 10 loaded gives 20.
            if (page.isFirstPage()) {
                dataList.clear();
                dataList = huodongData.getActivityList();
            }else {
                dataList.addAll(huodongData.getActivityList());
            }
            adapter.setActivityList(dataList);
            adapter.setIsFromUsercenter(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setActivityList(dataList);
            adapter.setIsFromUsercenter(true);
            adapter.notifyDataSetChanged();
        }
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        public void onItemClick(View view, int position) {
            // position indexes dataList, which is the same list given to the adapter in
            // setContentData.
            HuodongListItem itemData = dataList.get(position);
            if (itemData != null) {
                Content content = new Content();
                content.setId(itemData.getId());
                content.setType(Content.Type.ACTIVITY);
                Intent intent = new Intent(context, HuodongBlueModelDetailActivity.class);
                intent.putExtra("activityId", content.getId());
                intent.putExtra("countID", content.getCountID());
                // Only the item id and the ACTIVITY type are passed on; OpenHandler works out
                // which screen to open from the Content.
                OpenHandler.openContent(context, content);
            }
        }
    };

    /**
     * 数据加载部分
     */
    private void initData() {
        // Node mode requests the current page for the configured node code; user-center mode
        // requests by user id and sends no page.
        if (OPENFROM_FIND == openFrom) {
            String  nodeCode = ConfigKeep.getNodeCode();
            try {
                Api.getHuodongData(nodeCode,page, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        huodongData = JsonParser.getHuodongData(result);
                        // 设置列表样式部分
                        String style = JsonParser.getTemplateStyle(result, "style");
                        // An empty style leaves the decorations as they are; otherwise type 113
                        // adds the divider and any other type removes it. The adapter is given the
                        // style even when it is empty.
                        if (!TextUtils.isEmpty(style)) {
                            int type = StyleType.typeTheme(style);
                            if (type == 113) {
                                huodongList.addItemDecoration(itemDivider);
                            } else {
                                huodongList.removeItemDecoration(itemDivider);
                            }
                        }
                        adapter.setStyle(style);
                        setContentData();
                        if (huodongList != null) {
                            // Passes this page's items to the list so it can end its load-more
                            // state.
                            huodongList.notifyMoreFinish(huodongData.getActivityList());
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Undoes the page advance of a failed load-more so the next attempt
                        // requests the same page, then tells the list the load failed.
                        if (page != null) {
                            page.rollBackPage();
                        }
                        if (huodongList != null) {
                            huodongList.notifyLoadFaild();
                        }
                    }
                    @Override
                    public void onCancelled(CancelledException cex) {

                    }
                    @Override
                    public void onFinished() {
                        if(page==null)
                            return;
                        if(swipeRefreshLayout==null)
                            return;
                        // Only a first-page load (the initial one or a refresh) stops the refresh
                        // spinner; load-more requests leave it alone.
                        if (page.isFirstPage()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else if(OPENFROM_USERCENTER == openFrom){
            user = User.getInstance();
            try {
                // The numeric user id is turned into a string by concatenation.
                Api.getHuodongDataByMemberId(user.getUserId() + "", new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // 设置数据部分
                        dataList = JsonParser.getHuodongDataFromUserCenter(result);
                        // 设置列表样式部分
                        setContentData();
                        if (huodongList != null) {
                            // The whole user list is reported at once, since load-more is disabled
                            // in this mode.
                            huodongList.notifyMoreFinish(dataList);
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (page != null) {
                            page.rollBackPage();
                        }
                        if (huodongList != null) {
                            huodongList.notifyLoadFaild();
                        }
                    }
                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        if(page==null)
                            return;
                        if(swipeRefreshLayout==null)
                            return;
                        if (page.isFirstPage()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Event({R.id.userHeaderBackIcon, R.id.huodong_mywork})
    private void onIconClicked(View v) {
        int id = v.getId();
        // The my-work icon opens the user's work list; the back icon (shown in user-center mode)
        // closes the host activity.
        if (id == R.id.huodong_mywork) {
            startActivity(new Intent(context, UserWorkActivity.class));
        } else if (id == R.id.userHeaderBackIcon) {
            getActivity().finish();
        }
    }



}
