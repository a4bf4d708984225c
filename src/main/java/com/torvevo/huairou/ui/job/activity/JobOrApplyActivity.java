/*
 * Shows the details of one recruitment or job-seeking entry. init reads the entry and its kind
 * from the launching Intent, sets the header, and requests the full record by the entry's id. When
 * the response parses, its fields fill the views and the record is kept in jobContent for sharing;
 * until then the share button does nothing.
 */
package com.torvevo.huairou.ui.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JobApi;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.job.bean.JobContent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 招聘求职详情
 */
@ContentView(R.layout.activity_job_apply)
public class JobOrApplyActivity extends BaseActivity {

    @ViewInject(R.id.job_detail_data)
    private TextView detailData;
    @ViewInject(R.id.job_detail_title)
    private TextView detailOneTitle;
    @ViewInject(R.id.job_detail_content_title)
    private TextView detailContentTitle;
    @ViewInject(R.id.job_detail)
    private TextView detailContent;
    @ViewInject(R.id.job_detail_company)
    private TextView detailCompany;
    @ViewInject(R.id.job_detail_icon)
    private ImageView detailIcon;
    @ViewInject(R.id.huodong_share)
    private ImageView share;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    private JobContent detail;
    private String style;//"1"-招聘，其他-求职

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        style = getIntent().getStringExtra("jobstyle");
        // The "jobcontent" extra is required, because getDetailData calls getId on it without a
        // null check.
        detail = (JobContent) getIntent().getSerializableExtra("jobcontent");
        if (style != null && style.equals("1")) {
            userHeaderText.setText("招聘详情");
        } else {
            userHeaderText.setText("求职详情");
        }
        share.setVisibility(View.VISIBLE);
        getDetailData();
    }

    private JobContent jobContent;

    private void getDetailData() {

        JobApi.getJobDetail(detail.getId(), new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only a toast is shown; the views keep their layout text and jobContent stays
                // null, so sharing does nothing.
                showToast("详情加载失败，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {

                jobContent = JsonParser.getJobDetailProgram(result);
                // A response that does not parse leaves the screen unfilled, with no message.
                if (jobContent == null) {
                    return;
                }
                detailOneTitle.setText(jobContent.getTitle());
                detailData.setText(cutString(jobContent.getCreateTime()));
                detailCompany.setText(jobContent.getNickName());//昵称
                detailContent.setText(jobContent.getDescription());
                // The icon follows the header rule: "1" picks the company image, anything else,
                // null included, the person image.
                if (style != null && style.equals("1")) {
                    detailIcon.setImageResource(R.mipmap.job_company);
                } else {
                    detailIcon.setImageResource(R.mipmap.job_persion);
                }
            }
        });
    }

    private String cutString(String str) {
        // Splits on single spaces and keeps the first piece, e.g. "ab cd" gives "ab"; text with no
        // space is returned whole, and an empty string gives an empty string.
        String[] split = str.split(" ");
        return split[0];
    }

    @Event(R.id.eventright)
    private void backClick(View v) {
        finish();
    }

    @Event(R.id.huodong_share)
    private void shareClick(View v) {
        // Ignores taps before the detail has loaded or when it failed to parse.
        if (jobContent != null) {
            OpenHandler.openShareDialog(context, jobContent, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
