/*
 * Shows the signed-in user's total points and a paged list of point records. initView sets up
 * refresh, load-more, a divider and MyIntegralListAdapter, and initData then requests the current
 * Page for the user id. The callback sets the total from the response and adds the parsed records
 * to the adapter. Refresh resets the shared Page and load-more advances it before calling initData
 * again, and a failed load-more steps it back. Header and button clicks close the screen, open the
 * points mall or show a notice.
 */
package com.torvevo.huairou.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Integral;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.integral.activity.IntegralMainActivity;
import com.torvevo.huairou.ui.user.adapter.MyIntegralListAdapter;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral)
public class UserIntegralActivity extends BaseActivity{

    @ViewInject(R.id.integral_list)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.integral_score)
    private TextView integralScore;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private Page page = new Page();

    private MyIntegralListAdapter adapter;
    private List<Integral> integralListData;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView comes first so the adapter and listeners exist before any response callback
        // uses them.
        initView();
        initData();
    }

    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View v) {
        finish();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
        adapter = new MyIntegralListAdapter(context);
        recyclerView.setAdapter(adapter);

        userHeaderText.setText("我的积分");
        userAddressAdd.setVisibility(View.GONE);
    }

    private void initData() {
        user = User.getInstance();
        // With no User instance nothing is requested, so the score and list stay as they were.
        if (user != null) {
            try {
                Api.getIntegralData(user.getUserId(), page, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = JsonParser.filterData(result);
                            // The score and the list share one try block: if totalScore is missing
                            // or not an int, the JSONException skips the list update for that
                            // response as well.
                            integralScore.setText(obj.getInt("totalScore") + "");
                            integralListData = JsonParser.getIntegralData(result);
                            // A first page replaces the list and later pages append, e.g. 20
                            // records shown plus 10 more gives 30.
                            if (page.isFirstPage()) {
                                adapter.clear();
                            }
                            adapter.addContents(integralListData);
                            adapter.notifyDataSetChanged();
                            if (recyclerView != null) {
                                // Passes this page's records to the list so it can end its
                                // load-more state.
                                recyclerView.notifyMoreFinish(integralListData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Only a load-more is undone: its page goes back, so the next attempt asks
                        // for the same page again.
                        if (!page.isFirstPage()) {
                            page.rollBackPage();
                            if (recyclerView != null) {
                                recyclerView.notifyLoadFaild();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after both success and failure, so the spinner stops after any
                        // request, not only after a refresh.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // Back to the first page so the success callback clears the adapter before adding the
            // new records.
            page.setFirstPage();
            initData();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        public void onLoadMore() {
            p("loadMore");
            // Advanced before the request; a failure rolls it back in onError.
            page.nextPage();
            initData();
        }
    };
    //跳转到商城
    @Event(R.id.integral_mall)
    private void onIntegralMallClicked(View v) {
        startActivity(new Intent(UserIntegralActivity.this,IntegralMainActivity.class));
    }
    //获取积分说明，暂未开放

    @Event(R.id.integral_howtoget)
    private void onIntegralHowToGetClicked(View v) {
        showToast("暂无此模块，敬请期待");
    }
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        public void onItemClick(View view, int position) {
        }
    };

}
