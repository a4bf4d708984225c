/*
 * Shows government channels in two views: a grid of the user's subscribed channels and a recycler
 * list of all channels grouped by category. On create, the activity reads the user id, requests
 * both lists and listens for a "success" broadcast that reloads them. Both adapters report taps
 * through update. On server success, the channel moves between the subscribed list and the channel
 * list of the column with the same category id, and both adapters are reset. editId carries the id
 * of the channel being changed into the request.
 */
package com.torvevo.huairou.ui.government.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.AllGovernment;
import com.torvevo.huairou.bean.GovernmentContent;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.government.CallbackInterface.BookGovernment;
import com.torvevo.huairou.ui.government.adapter.GovernmentMuNestingColumnAdapter;
import com.torvevo.huairou.ui.government.adapter.MyGovernmentGridviewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_government)
public class GovernmentActivity extends BaseActivity implements BookGovernment, MyGovernmentGridviewAdapter.ChangeStatus {

    private static final String TAG = "GovernmentActivity";
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    @ViewInject(R.id.government_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;

    /**
     * Static, so it is shared across instances; onDestroy resets it to false so a later instance
     * does not start in edit mode.
     */
    public static boolean isEdit = false;

    private GovernmentMuNestingColumnAdapter adapter;
    private MyGovernmentGridviewAdapter myAdapter;
    @ViewInject(R.id.my_government_content)
    private GridView my_government_content;


    private List<GovernmentContent> GovernmentList;
    private List<AllGovernment> myGovernmentList;
    private int userId;
    /**
     * Id of the channel in the current subscribe or unsubscribe request; update sets it just
     * before calling either request method, which send it instead of reading gov.
     */
    private int editId;

    /**
     * On the "success" action, the user id is re-read before reloading, because both list requests
     * are keyed by userId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("success")){
                userId = User.getInstance().getUserId();
                requestData();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // init must run before requestData, because the request callbacks write into the adapters
        // that init creates.
        init();
        requestData();
        registerReceiver();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver only lives as long as
     * this activity.
     */
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("success");
        registerReceiver(receiver,filter);
    }

    public void init() {
        //获取用户id
        userId = User.getInstance().getUserId();
        //标题设置
        userHeaderText.setText("政务号");


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GovernmentMuNestingColumnAdapter(context);
        myAdapter = new MyGovernmentGridviewAdapter(context);

        // The grid adapter reports both subscription changes and edit-mode changes; the column
        // adapter reports only subscription changes.
        myAdapter.setBookCallBack(this);
        myAdapter.setStatusListener(this);

        adapter.setBookCallBack(this);

        my_government_content.setAdapter(myAdapter);
        recyclerView.setAdapter(adapter);
    }

    private void requestData() {
        // The two requests are sent back to back without waiting for each other, and either one
        // can hide the loading view that getAllGovernment shows.
        getMyGovernment();
        getAllGovernment();
    }

    /**
     * Scratch fields shared by both subscription callbacks, used to compare the changed channel's
     * category id with each column's category id.
     */
    int currentId;
    int listId;

    /**
     * 订阅政务，成功后更新我的政务和政务列表
     */
    private void bookGovernment(final AllGovernment gov, int positon) {
        Api.subscribeSelfMedia(editId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //在我的政务List中添加一个订阅的政务
                if (myGovernmentList == null) {
                    // The list is created here if still null, so a subscription that succeeds
                    // first still has a list to add to.
                    myGovernmentList = new ArrayList<>();
                }
                myGovernmentList.add(gov);
                //刷新页面
                myAdapter.setData(myGovernmentList);

                //如果订阅的政务和政务列表中政务相同，则删除政务列表中已经订阅的政务内容
                currentId = gov.getCategoryId();
                // Every column whose category id equals gov's loses gov from its channels (removal
                // uses equals), and the column adapter is reset after each match. Example: gov in
                // category 5 with columns 3 and 5, so only column 5's channel list shrinks.
                for (int i = 0; i < GovernmentList.size(); i++) {
                    listId = GovernmentList.get(i).getCategory().getId();
                    if (currentId == listId) {
                        GovernmentList.get(i).getChannels().remove(gov);
                        adapter.setColumns(GovernmentList);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 取消订阅政务，成功后更新我的政务和政务列表
     */
    private void unBookGovernment(final AllGovernment gov, int position) {
        // Mirrors bookGovernment: on success, gov leaves the subscribed list and is appended to
        // the channels of each column with the same category id.
        Api.unSubscribeSelfMedia(editId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //从myGovernment中删除取消订阅的栏目

                myGovernmentList.remove(gov);
                //更新数据
                myAdapter.setData(myGovernmentList);

                //在政务列表Governm中添加数据
                currentId = gov.getCategoryId();
                // The null check in the loop condition covers the case where the full list has not
                // arrived yet; then only the subscribed grid changes.
                for (int i = 0; GovernmentList != null && i < GovernmentList.size(); i++) {
                    listId = GovernmentList.get(i).getCategory().getId();
                    if (currentId == listId) {

                        //List<AllGovernment>中添加gov
                        GovernmentList.get(i).getChannels().add(gov);
                        adapter.setColumns(GovernmentList);
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getMyGovernment() {
        Api.getMyGovernment(userId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // A null parse result becomes an empty list, so the subscription callbacks can add
                // and remove without their own null checks.
                myGovernmentList = JsonParser.myGovernment(result);
                if (myGovernmentList == null) {
                    myGovernmentList = new ArrayList<>();
                }
                myAdapter.setData(myGovernmentList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Hides the loading view whether this request succeeded, failed or was cancelled.
                loading.setVisibility(View.GONE);
            }
        });
    }

    private void getAllGovernment() {
        // This is the only place the loading view is shown; it is hidden on success or error here,
        // or when getMyGovernment finishes.
        loading.setVisibility(View.VISIBLE);
        Api.getAllGovernment(userId,
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        GovernmentList = JsonParser.listGovernment(result);
                        // The new columns are followed by an explicit notify here, whereas the
                        // subscription callbacks only call setColumns.
                        adapter.setColumns(GovernmentList);
                        adapter.notifyDataSetChanged();

                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * xUtils routes clicks on the left arrow to this handler, which closes the activity.
     */
    @Event(value = {R.id.left_arrow})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.left_arrow:
                finish();
                break;
        }
    }


    @Override
    public void update(boolean bookGovernment, int position, Object object) {
        // The object is expected to be an AllGovernment; both branches copy its id into editId
        // before sending the request, and position is passed along to the request methods without
        // being used there.
        AllGovernment gov = null;
        if (object instanceof AllGovernment) {
            gov = (AllGovernment) object;
        }
        if (bookGovernment) {//订阅政务
            editId = gov.getId();
            bookGovernment(gov, position);
        } else {//取消订阅
            editId = gov.getId();
            unBookGovernment(gov, position);
        }
    }

    /**
     * 编辑模式监听的方法
     */
    @Override
    public void editListener() {
        // Invoked by the grid adapter on edit-mode changes; it redraws every row of the column
        // list.
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here because the static flag would otherwise carry over into the next instance
        // of this activity.
        isEdit=false;
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        if (receiver!=null) {
            unregisterReceiver(receiver);
        }
    }

}
