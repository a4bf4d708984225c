/*
 * Shows a paged list of votes fetched with Api.listBallot and opens VoteDetailActivity with the
 * tapped vote's id. onCreate wires the adapter and the click, load-more and pull-to-refresh
 * listeners, then requests the first page. Load-more and refresh both change the shared Page
 * before calling requestData. In its callback, the first page clears votes, so a refresh replaces
 * the list while load-more appends to it. The adapter reads the same votes list that the callback
 * fills, so each change is followed by notifyDataSetChanged.
 */
package com.torvevo.huairou.ui.vote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.bean.Vote;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 投票列表：下拉刷新、上拉加载，点击打开投票详情（extra "id"）。
 */
@ContentView(R.layout.activity_vote_list)
public class VoteListActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * Shared by both listeners, the CallbackHandle and onSuccess; its first-page state decides
     * whether a response replaces or extends votes.
     */
    private Page page = new Page();
    /**
     * Backing list for VoteAdapter and for the click handler's lookup by position.
     */
    private List<Vote> votes = new ArrayList<>();
    private VoteAdapter adapter = new VoteAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("投票");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new LoadMoreRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, VoteDetailActivity.class);
                // The click position indexes votes directly, so rows and votes entries must stay
                // in the same order.
                intent.putExtra("id", votes.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request, so onSuccess sees a later page and appends instead
                // of clearing.
                page.nextPage();
                requestData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request, so onSuccess drops the old rows before adding the
                // fresh ones.
                page.setFirstPage();
                requestData();
            }
        });
        // The first request uses page as created by new Page().
        requestData();
    }

    private void requestData() {
        Api.listBallot(page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                List<Vote> list = JsonParser.listBallot(result);
                // After three pages are loaded, a pull-to-refresh leaves only the new first page's
                // votes.
                if (page.isFirstPage()) {
                    votes.clear();
                }
                // A null parse result adds nothing, but the adapter and the load-more view are
                // still told the request finished.
                if (list != null) {
                    votes.addAll(list);
                }
                adapter.notifyDataSetChanged();
                recyclerView.notifyMoreFinish(list);
            }
        });
    }

    @Event(R.id.userHeaderBack)
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * As an inner class it reads votes and context from the enclosing activity, so it holds no
     * data of its own.
     */
    class VoteAdapter extends RecyclerView.Adapter<VoteHolder> {
        @Override
        public VoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_list_item_new, parent, false));
        }

        @Override
        public void onBindViewHolder(VoteHolder holder, int position) {
            Vote vote = votes.get(position);
            holder.title.setText(vote.getTitle());
            // Start and end time are joined around the separator 至 exactly as the server sent
            // them.
            holder.time.setText(vote.getStartTime() + " 至 " + vote.getEndTime());
            // status 为1时可以投票（同投票详情）
            holder.flag.setText(vote.getStatus() == 1 ? "进行中" : "已结束");
            GlideUtils.loaderImage(context, vote.getImage(), holder.image);
        }

        @Override
        public int getItemCount() {
            return votes.size();
        }
    }

    /**
     * The fields are filled by xUtils view injection in the constructor, using the ids in the item
     * layout.
     */
    static class VoteHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_vote_image)
        ImageView image;
        @ViewInject(R.id.tv_vote_title)
        TextView title;
        @ViewInject(R.id.tv_vote_time)
        TextView time;
        @ViewInject(R.id.tv_vote_flag)
        TextView flag;

        VoteHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
