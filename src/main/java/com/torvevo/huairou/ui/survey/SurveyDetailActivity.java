/*
 * Shows one questionnaire's details and lets a logged-in user join it. onCreate reads the id and
 * requests the details with a loading overlay visible. onSuccess parses the result into content
 * and fills the title, time range, participant count, summary and optional image; onFinished hides
 * the overlay. The join button depends on that content. Before it arrives a click does nothing;
 * without login it opens the login screen. Otherwise it starts the member-fields screen with the
 * id and the multiagent flag.
 */
package com.torvevo.huairou.ui.survey;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.GlideUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 问卷详情（extra "id"）：简介、时间、参与人数；“参与问卷”进入成员信息页（"id"、"multiagent"）。
 */
@ContentView(R.layout.activity_survey_detail)
public class SurveyDetailActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progress;
    @ViewInject(R.id.iv_survey_detail_image)
    private ImageView ivImage;
    @ViewInject(R.id.tv_survey_detail_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_survey_detail_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_survey_detail_number)
    private TextView tvNumber;
    @ViewInject(R.id.tv_survey_detail_summary)
    private TextView tvSummary;

    private int contentId;//问卷id
    /**
     * Null until a successful response; onJoinClicked uses this as its gate.
     */
    private Content content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("问卷详情");
        contentId = getIntent().getIntExtra("id", 0);
        requestData();
    }

    private void requestData() {
        // Shown before the request and hidden in onFinished, which runs after success and after
        // error.
        progress.setVisibility(View.VISIBLE);
        Api.getQuestionnaireDetail(contentId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                content = JsonParser.getQuestionnaireDetail(result);
                tvTitle.setText(content.getTitle());
                tvTime.setText("时间：" + content.getStartTime() + " 至 " + content.getEndTime());
                tvNumber.setText(content.getParticipantsNumber() + "人参与");
                // The summary is preferred. The description is shown when the summary is null or
                // empty.
                tvSummary.setText(TextUtils.isEmpty(content.getSummary()) ? content.getDescription() : content.getSummary());
                // The image is made visible and loaded only when a focus picture address exists;
                // otherwise the layout's own visibility stays.
                if (!TextUtils.isEmpty(content.getFocusPicUrl())) {
                    ivImage.setVisibility(View.VISIBLE);
                    GlideUtils.loaderImage(context, content.getFocusPicUrl(), ivImage);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // content stays null after an error, so the join button stays inactive.
                showToast("加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Event(R.id.userHeaderBack)
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 参与问卷：需登录；成员信息页按 multiagent 再去选主体或直接答题
     */
    @Event(R.id.btn_survey_join)
    private void onJoinClicked(View v) {
        // Blocks joining before the details load, or after the load failed.
        if (content == null) {
            return;
        }
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context, SurveyMemberFieldsActivity.class);
        // Sends the id read from the intent, not one taken from content.
        intent.putExtra("id", contentId);
        intent.putExtra("multiagent", content.isMultiagent());
        startActivity(intent);
    }
}
