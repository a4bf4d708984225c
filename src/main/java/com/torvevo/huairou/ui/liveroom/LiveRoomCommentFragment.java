/*
 * Fragment that shows the live room's comments in a paged list. newInstance packs the room content
 * and style into arguments, and onViewCreated reads them, wires pull-to-refresh and load-more to
 * one shared Page, and loads the first page. Each response replaces the list on the first page and
 * is appended otherwise, then the recycler view is told the load finished. The inner adapter reads
 * the fragment's styleType to choose the text color.
 */
package com.torvevo.huairou.ui.liveroom;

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
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间“聊天室”页：直播间的评论列表（审核通过的），下拉刷新、上拉加载。样式 2（黑）用白字。
 */
@ContentView(R.layout.fragment_live_room_comment)
public class LiveRoomCommentFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.live_room_comment_list)
    private LoadMoreRecyclerView recyclerView;

    private Content content;
    private int styleType;
    /**
     * Shared by refresh, load-more and the request callback; its current page decides whether a
     * response replaces or extends the list.
     */
    private Page page = new Page();
    private CommentAdapter adapter = new CommentAdapter();

    public static LiveRoomCommentFragment newInstance(Content content, int styleType) {
        LiveRoomCommentFragment fragment = new LiveRoomCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", content);
        bundle.putInt("styleType", styleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here, after the views are injected, so they must have been set
        // through newInstance.
        content = (Content) getArguments().getSerializable("content");
        styleType = getArguments().getInt("styleType");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page moves on before the request, so the request fetches the next page.
                page.nextPage();
                loadData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page, so the response clears the old comments.
                page.setFirstPage();
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // Without content nothing is requested and the list stays empty.
        if (content == null) {
            return;
        }
        // type 0：元数据（直播间本身）的评论
        Api.listCommentByContentIdAndType(content.getRealId(), 0, page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                List<Comment> comments = JsonParser.listCommentByContentIdAndType(result);
                // Checked when the response arrives, against the shared Page.
                if (page.isFirstPage()) {
                    adapter.comments.clear();
                }
                // A null result adds nothing but still reaches notifyMoreFinish.
                if (comments != null) {
                    adapter.comments.addAll(comments);
                }
                adapter.notifyDataSetChanged();
                recyclerView.notifyMoreFinish(comments);
            }
        });
    }

    /**
     * Inner, not static, so binding can read the fragment's styleType and resources.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentHolder> implements ImageLoaderInterface {
        List<Comment> comments = new ArrayList<Comment>();

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_comment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            Comment comment = comments.get(position);
            holder.name.setText(comment.getMemberName());
            holder.time.setText(comment.getCreateTime());
            holder.text.setText(comment.getText());
            // Only style 2 sets a color and other styles keep the layout's color; styleType does
            // not change after onViewCreated, so every recycled holder gets the same treatment.
            if (styleType == 2) {
                holder.text.setTextColor(getResources().getColor(R.color.white));
            }
            imageLoader.displayImage(comment.getMemberImg(), holder.photo, optionsPhoto);
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }

    /**
     * Static holder that looks up the four item views once for each inflated row.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView time;
        TextView text;

        CommentHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            name = (TextView) itemView.findViewById(R.id.comment_name);
            time = (TextView) itemView.findViewById(R.id.comment_time);
            text = (TextView) itemView.findViewById(R.id.comment_text);
        }
    }
}
