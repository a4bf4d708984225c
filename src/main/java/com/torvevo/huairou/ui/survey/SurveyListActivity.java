/*
 * Shows a paged list of questionnaires. onCreate wires up the list, pull-to-refresh and load-more,
 * then makes the first request. Refresh and load-more both change the shared page before calling
 * requestData, and its success callback reads that same page to decide whether to replace or
 * append to surveys. The adapter reads surveys directly, and every change to surveys is followed
 * by notifyDataSetChanged, so the rows and the positions passed to item clicks stay in step.
 * Tapping a row hands the Content at that position to OpenHandler.
 */
package com.torvevo.huairou.ui.survey;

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
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Page;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.CallbackHandle;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 问卷调查列表（发现 → 问卷）：下拉刷新、上拉加载，点击打开问卷详情。
 */
@ContentView(R.layout.activity_survey_list)
public class SurveyListActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * Request cursor shared by refresh, load-more and the response handler; it is passed both to
     * the Api call and to CallbackHandle.
     */
    private Page page = new Page();
    /**
     * Backing list for SurveyAdapter; item-click positions index into it, so it must match what
     * the adapter last showed.
     */
    private List<Content> surveys = new ArrayList<>();
    private SurveyAdapter adapter = new SurveyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("问卷调查");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new LoadMoreRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter, which is backed by surveys, so the same index
                // selects the tapped questionnaire.
                OpenHandler.openSurveyDetailActivity(context, surveys.get(position));
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is moved on before the request, since requestData sends whatever page
                // currently holds.
                page.nextPage();
                requestData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page, so the success handler clears surveys before adding the
                // fresh results.
                page.setFirstPage();
                requestData();
            }
        });
        // The first load uses the Page as freshly constructed.
        requestData();
    }

    private void requestData() {
        Api.listQuestionnaireByCode(page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                List<Content> list = JsonParser.listQuestionnaireByCode(result);
                // A first-page result drops the old rows, so a refresh replaces the list while
                // later pages append.
                if (page.isFirstPage()) {
                    surveys.clear();
                }
                // A null parse result leaves surveys unchanged but still reaches the notify calls
                // below.
                if (list != null) {
                    surveys.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Gets the page just received (possibly null or empty), not the accumulated
                // surveys.
                recyclerView.notifyMoreFinish(list);
            }
        });
    }

    @Event(R.id.userHeaderBack)
    private void onBackClicked(View v) {
        finish();
    }

    class SurveyAdapter extends RecyclerView.Adapter<SurveyHolder> {
        @Override
        public SurveyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SurveyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SurveyHolder holder, int position) {
            Content content = surveys.get(position);
            holder.title.setText(content.getTitle());
            // Start and end joined by the separator 至, e.g. start A and end B show as "A 至 B".
            holder.time.setText(content.getStartTime() + " 至 " + content.getEndTime());
            // GONE rather than INVISIBLE, so rows without a draw take no space for that label.
            holder.draw.setVisibility(content.isDraw() ? View.VISIBLE : View.GONE);
            GlideUtils.loaderImage(context, content.getImgUrl(), holder.image);
        }

        @Override
        public int getItemCount() {
            return surveys.size();
        }
    }

    static class SurveyHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_survey_image)
        ImageView image;
        @ViewInject(R.id.tv_survey_title)
        TextView title;
        @ViewInject(R.id.tv_survey_time)
        TextView time;
        @ViewInject(R.id.tv_survey_draw)
        TextView draw;

        SurveyHolder(View itemView) {
            super(itemView);
            // xUtils fills the annotated fields from itemView, so the holder must wrap an inflated
            // survey_list_item.
            x.view().inject(this, itemView);
        }
    }
}
