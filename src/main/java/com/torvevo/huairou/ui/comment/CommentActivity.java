/*
 * Paged comment list for one report. The id from the extra keys each MMSApi.getComments request,
 * and a shared Page object tracks which page is being loaded. Each reply replaces the adapter's
 * list on the first page and appends to it on later pages. Pull-to-refresh resets to the first
 * page and reaching the bottom advances it; both go through requestData. CallbackHandle also
 * receives the refresh layout, the list and the page.
 */
package com.torvevo.huairou.ui.comment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 爆料的评论列表（extras "isBaoliao"、"baoliao_id"）：分页读取 MMSApi.getComments，下拉刷新、上拉加载，
 * 底栏“写评论”打开评论弹层。
 */
@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * 0 when the "baoliao_id" extra is absent; "isBaoliao" is not read here.
     */
    private int baoliaoId;
    /**
     * Changed by refresh and load-more before each request and read again in onSuccess, so it must
     * still describe the page just requested when the reply comes.
     */
    private final Page page = new Page();
    /**
     * requestData fills its comments list directly.
     */
    private final CommentAdapter adapter = new CommentAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("评论");
        baoliaoId = getIntent().getIntExtra("baoliao_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting, so the reply sees a later page and appends.
                page.nextPage();
                requestData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so the reply clears the old list instead of appending to it.
                page.setFirstPage();
                requestData();
            }
        });
        page.setFirstPage();
        requestData();
    }

    private void requestData() {
        MMSApi.getComments(baoliaoId, page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                // May be null for unreadable data. Then nothing is added, but the list is still
                // redrawn and the load-more round is still finished.
                List<Comment> list = JsonParser.getComments(result);
                // Clearing only when the reply arrives keeps the old items on screen while a
                // refresh is running.
                if (page.isFirstPage()) {
                    adapter.comments.clear();
                }
                if (list != null) {
                    adapter.comments.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Receives the parsed list, null included, to end the current load-more round.
                recyclerView.notifyMoreFinish(list);
            }
        });
    }

    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }

    @Event(R.id.ll_comment_publish)
    private void publishClick(View view) {
        // Opens the comment editor for the same report id.
        OpenHandler.openBaoCommentPublish(this, baoliaoId);
    }

    /**
     * Its comments list is package-visible and written by the activity, so notifyDataSetChanged
     * must follow each change.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
        final List<Comment> comments = new ArrayList<>();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, because RecyclerView attaches item
            // views itself.
            return new Holder(getLayoutInflater().inflate(R.layout.comment_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Comment comment = comments.get(position);
            holder.name.setText(comment.getMemberName());
            holder.time.setText(comment.getCreateTime());
            holder.text.setText(comment.getText());
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        /**
         * Finds the three text views once per holder, so binding does not search the view tree
         * again.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView time;
            final TextView text;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.comment_name);
                time = (TextView) itemView.findViewById(R.id.comment_time);
                text = (TextView) itemView.findViewById(R.id.comment_text);
            }
        }
    }
}
