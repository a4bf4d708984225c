/*
 * Lists the comments of one news item whose id arrives in the newsId intent extra. onCreate builds
 * the views, keeping the list hidden behind a loading layout, and then starts a background task.
 * The task sends the id in an XML request, parses the XML reply into comments and reports OK,
 * NO_DATA or FAILED. onPostExecute removes the loading layout and either fills and reveals the
 * list or shows a toast. A running task is cancelled before a new one starts and when the screen
 * is destroyed.
 */
package com.torvevo.huairou.ui.house.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.house.WebServiceUtils;
import com.torvevo.huairou.ui.house.adapter.NewsCommentAdapter;
import com.torvevo.huairou.ui.house.bean.Comment;
import com.torvevo.huairou.ui.house.handler.HouseNewsCommentXmlHandler;
import com.torvevo.huairou.ui.xml.SAXParserUtils;
import com.torvevo.huairou.utils.TaskResult;

import java.util.List;

/**
 * 评论
 */
public class HouseNewsCommentActivity extends BaseActivity implements android.view.View.OnClickListener {

    private String newsId;
    private NewsCommentTask newsCommentTask;
    /**
     * 评论数据
     */
    private List<Comment> commentList;

    private ImageView back;//返回
    private ListView listView;//评论listview
    private NewsCommentAdapter adapter;
    private ViewGroup progressBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newscomment);
        initContent();
        loadNewsComment();
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the views of a
        // destroyed activity are not touched.
        if (newsCommentTask != null && AsyncTask.Status.RUNNING == newsCommentTask.getStatus()) {
            newsCommentTask.cancel(true);
        }
        super.onDestroy();
    }

    private void initContent() {
        newsId = getIntent().getStringExtra("newsId");

        back = (ImageView) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.news_comment_list);
        // Hidden until a load succeeds, so the loading layout is all the user sees in the
        // meantime.
        listView.setVisibility(View.GONE);
        progressBarLayout = (ViewGroup) findViewById(R.id.loading_layout);

        back.setOnClickListener(this);

        adapter = new NewsCommentAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        }
    }

    private void loadNewsComment() {
        // Any earlier task still running is cancelled first, so two replies cannot race to fill
        // the list.
        if (newsCommentTask != null && AsyncTask.Status.RUNNING == newsCommentTask.getStatus()) {
            newsCommentTask.cancel(true);
        }
        newsCommentTask = new NewsCommentTask();
        newsCommentTask.execute();
    }

    class NewsCommentTask extends AsyncTask<Void, Void, TaskResult> {

        @Override
        protected TaskResult doInBackground(Void... params) {
            try {
                if (isCancelled()) {
                    return TaskResult.CANCEL;
                }
                // The id is inserted as plain text, e.g. id 42 gives
                // <SHINYV><CID>42</CID></SHINYV>; a missing extra yields the text null inside CID.
                String args = String.format("<SHINYV><CID>%s</CID></SHINYV>", newsId);
                String resultXml = WebServiceUtils.invoke("contentComment", args);
                Log.i("wh","resultXml=="+resultXml);
                HouseNewsCommentXmlHandler handler = new HouseNewsCommentXmlHandler();
                SAXParserUtils.parser(handler, resultXml);
                commentList = handler.getCommentList();
                // A null or empty list is reported as NO_DATA rather than OK, so the list view
                // stays hidden and only a toast appears.
                if (commentList == null || commentList.size() == 0) {
                    return TaskResult.NO_DATA;
                }
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // The loading layout goes away for every result, so the user ends up seeing either the
            // list or a toast.
            progressBarLayout.setVisibility(View.GONE);
            switch (result) {
                case OK:
                    listView.setVisibility(View.VISIBLE);
                    adapter.setCommentList(commentList);
                    adapter.notifyDataSetChanged();
                    break;
                case NO_DATA:
                    showToast("暂无评论");
                    break;
                // FAILED lands here, covering any exception thrown by the request or the parse.
                default:
                    showToast("获取数据失败");
                    break;
            }

            super.onPostExecute(result);
        }
    }

}
