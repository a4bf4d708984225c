/*
 * Collects the participant details a survey topic asks for and hands them on to the next screen.
 * On create it reads the topic id and the multi-subject flag from the intent, then requests the
 * topic's field settings and shows or hides each of five input rows to match them. The join button
 * checks that every visible row holds non-blank text and packs the non-blank values into one JSON
 * string. It then starts the subject picker when the flag is set, or the question screen
 * otherwise, passing that string as memberInfo.
 */
package com.torvevo.huairou.ui.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.JSONObject;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 此页面是显示要参与的成员信息
 *
 */
@ContentView(R.layout.activity_survey_member_fields)
public class SurveyMemberFieldsActivity extends BaseActivity {
    /**
     * Read from the multiagent extra, false when absent; it alone decides which screen the join
     * button opens.
     */
    private boolean isMultiagent;//是否是多主体
    @ViewInject(R.id.layout_fields)
    private ViewGroup customLayout;
    /**
     * Read from the id extra with 0 as default, and sent on as id or as qid depending on which
     * screen follows.
     */
    private int contentId;//专题id
    private LayoutInflater inflater;//填充器

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progress;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    // 用户名
    @ViewInject(R.id.rel_fields_name)
    private RelativeLayout relName;
    @ViewInject(R.id.et_ques_field_name)
    private EditText etName;
    //组织
    @ViewInject(R.id.rel_field_oragin)
    private RelativeLayout relOragin;
    @ViewInject(R.id.et_ques_field_orian)
    private EditText etOrian;
    //手机号
    @ViewInject(R.id.rel_fields_phone)
    private RelativeLayout relPhone;
    @ViewInject(R.id.et_ques_field_phone)
    private EditText etPhone;
    //部门
    @ViewInject(R.id.rel_field_depart)
    private RelativeLayout relDepart;
    @ViewInject(R.id.et_ques_field_orian_depart)
    private EditText etDepart;
    //组织编码
    @ViewInject(R.id.rel_field_organcode)
    private RelativeLayout relOranCode;
    @ViewInject(R.id.et_ques_field_orian_organcode)
    private EditText etOrgancode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init must run first, because the request uses the contentId read there.
        requestData();
    }

    private void init() {
        userHeaderText.setText("卷宗");
        contentId = getIntent().getIntExtra("id", 0);
        isMultiagent = getIntent().getBooleanExtra("multiagent", false);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 请求自定义信息字段
     */
    private void requestData() {
        // The spinner stays up until the request ends; onFinished hides it whether the call
        // succeeded or failed.
        progress.setVisibility(View.VISIBLE);
        // 请求自定义信息字段
        Api.getCustomMemberFields(contentId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null parse result leaves every row with the visibility the layout gave it.
                Content object = JsonParser.getCustomMemberFields(result);
                if (object != null) {
                    //用户名
                    if (object.isTrueShowView(object.getIsMemberName())) {
                        setShowView(true, relName);
                    } else {
                        setShowView(false, relName);
                    }
                    //手机号
                    if (object.isTrueShowView(object.getIsMemberPhone())) {
                        setShowView(true, relPhone);
                    } else {
                        setShowView(false, relPhone);
                    }
                    //组织
                    if (object.isTrueShowView(object.getIsOrganization())) {
                        setShowView(true, relOragin);
                    } else {
                        setShowView(false, relOragin);
                    }
                    //部门
                    if (object.isTrueShowView(object.getIsDepartment())) {
                        setShowView(true, relDepart);
                    } else {
                        setShowView(false, relDepart);
                    }
                    //组织编码
                    if (object.isTrueShowView(object.getIsOrganizationCode())) {
                        setShowView(true, relOranCode);
                    } else {
                        setShowView(false, relOranCode);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progress.setVisibility(View.GONE);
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

    /**
     * Hidden rows are set to GONE rather than INVISIBLE, so they take no space in the form.
     */
    private void setShowView(boolean isShow, RelativeLayout row) {
        if (isShow) {
            row.setVisibility(View.VISIBLE);
        } else {
            row.setVisibility(View.GONE);
        }
    }

    @Event(R.id.userHeaderBack)
    private void onBackClicked(View v) {
        finish();
    }

    //加入问答
    @Event(R.id.btn_step_two_sure)
    private void onJoinClicked(View v) {
        // Values are trimmed, so text made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        String oragin = etOrian.getText().toString().trim();
        String depart = etDepart.getText().toString().trim();
        String organcode = etOrgancode.getText().toString().trim();
        // Only visible rows are required. The checks run in the order name, phone, organization,
        // department, code and stop at the first empty one with a single toast. For example, with
        // the phone row visible and only spaces typed in it, mobile trims to empty and nothing is
        // sent.
        if (relName.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(name)) {
            } else {
                showToast("填写信息未完整");
                return;
            }
        }
        if (relPhone.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mobile)) {
            } else {
                showToast("填写信息未完整");
                return;
            }
        }
        if (relOragin.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(oragin)) {
                showToast("填写信息未完整");
                return;
            }
        }

        if (relDepart.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(depart)) {
                showToast("填写信息未完整");
                return;
            }
        }
        if (relOranCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(organcode)) {
                showToast("填写信息未完整");
                return;
            }
        }
        // If building the JSON throws, str stays an empty string and is still passed on.
        String str = "";
        try {
            JSONObject object = new JSONObject();
            // A key is added only for a non-empty value, so a name of abc with every other field
            // empty gives {"memberName":"abc"}.
            if (!TextUtils.isEmpty(name)) {
                object.put("memberName", name);
            }
            if (!TextUtils.isEmpty(mobile)) {
                object.put("memberPhone", mobile);
            }
            if (!TextUtils.isEmpty(oragin)) {
                object.put("organization", oragin);
            }
            if (!TextUtils.isEmpty(depart)) {
                object.put("department", depart);
            }
            if (!TextUtils.isEmpty(organcode)) {
                object.put("organizationCode", organcode);
            }
            str = object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        p("======value======" + str.toString());
        // The subject picker gets the topic id under id, while the question screen gets it under
        // qid; both receive the same memberInfo string.
        if (isMultiagent) {//多主体参与
            Intent intent = new Intent(context, SurveySubjectSingleActivity.class);
            intent.putExtra("id", contentId);
            intent.putExtra("memberInfo", str);
            startActivity(intent);
        } else {//单主体参与
            Intent intent = new Intent(context, QuestionSubjectsActivity.class);
            intent.putExtra("qid", contentId);
            intent.putExtra("memberInfo", str);
            startActivity(intent);
        }
    }
}
