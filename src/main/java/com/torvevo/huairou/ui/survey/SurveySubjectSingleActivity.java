/*
 * Lets the user pick one subject for a survey topic before answering its questions. It loads the
 * topic's subject list and builds the choices from it: plain entries become radio buttons placed
 * directly in the outer group, and entries of content type 1 become a collapsible block holding
 * their own radio group of sub-options. A shared listener keeps a single choice across all these
 * groups by clearing the others on each user tap, and stores the chosen button's id in selectId.
 * The join button passes that id, the topic id and the member info this screen received on to the
 * question screen.
 */
package com.torvevo.huairou.ui.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.survey.adapter.SurveySubjectSingleListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 此专题是多主体参与的页面
 */
@ContentView(R.layout.activity_survey_subject_single)
public class SurveySubjectSingleActivity extends BaseActivity {
    @ViewInject(R.id.rg_content_subvey_custom)
    private RadioGroup rg_custom;
    @ViewInject(R.id.tv_join_anwser)
    private TextView tvJoinAnwser;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private List<Content> mlist = new ArrayList<>();//内容源数据
    private List<Integer> mlistRadioGroupId = new ArrayList<>();//记录里面所有的RadioGroup
    private SurveySubjectSingleListAdapter adapter;

    private int contentId;//专题id
    private LayoutInflater inflater;//填充器
    /**
     * Zero means nothing has been chosen, which the join button checks; otherwise it holds the id
     * of the chosen radio button, which is the id of its content item.
     */
    private int selectId = 0;//选中单选按钮

    private String memberInfo;//自定义成员信息字段


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        requestData();

    }

    private void init() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentId = getIntent().getIntExtra("id", 0);
        // May be null or empty when the previous screen sent none; the join button passes it on
        // only when it is non-empty.
        memberInfo = getIntent().getStringExtra("memberInfo");
        userHeaderText.setText("选择主体");
    }

    /**
     * 请求数据
     */
    private void requestData() {
        Api.getMainbodyList(contentId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty list builds no choices, so selectId stays 0 and joining only
                // shows the toast.
                mlist = JsonParser.getMainbodyList(result);
                if (mlist != null && mlist.size() > 0) {
                    for (final Content content : mlist) {
                        if (content.getContentType() == 1) {//多选
                            final View multiView = inflater.inflate(R.layout.questionsurvey_item_answer_multi, null);
                            TextView name = (TextView) multiView.findViewById(R.id.tv_ques_single_title);
                            final ImageView open = (ImageView) multiView.findViewById(R.id.iv_ques_single_open);
                            final ImageView iv_ques_single_up = (ImageView) multiView.findViewById(R.id.iv_ques_single_up);
                            final RadioGroup groupRadio = (RadioGroup) multiView.findViewById(R.id.rg_multi_custom);
                            // The nested group takes the content id as its view id, and that id is
                            // recorded so the listener can later find every nested group with
                            // findViewById.
                            groupRadio.setId(content.getId());
                            mlistRadioGroupId.add(content.getId());
                            final RelativeLayout relCustom = (RelativeLayout) multiView.findViewById(R.id.layout_zidingyi_rl);
                            relCustom.setPadding(0, 20, 0, 0);
                            name.setText(content.getMainbodyName());
                            //布局
                            if (content.getClassifyContents() != null && content.getClassifyContents().size() > 0) {
                                for (int i = 0, len = content.getClassifyContents().size(); i < len; i++) {
                                    Content lableTtem = content.getClassifyContents().get(i);
                                    View labelView = inflater.inflate(R.layout.questionsurvey_multi_list_item, null);
                                    // The only row, the first, the last and the middle rows each
                                    // get their own background; with three options, row 0 gets the
                                    // nobottem shape, row 1 the top-line one and row 2 the bottom
                                    // one.
                                    if (len == 1) {
                                        labelView.setBackgroundResource(R.drawable.common_round_shape_survey_rb_bg);
                                    } else if (i == 0) {
                                        labelView.setBackgroundResource(R.drawable.common_round_shape_survey_nobottem);
                                    } else if (len == i + 1) {
                                        labelView.setBackgroundResource(R.drawable.common_round_shape_survey_bottem_bg);
                                    } else {
                                        labelView.setBackgroundResource(R.drawable.common_round_shape_survey_top_linebg);
                                    }
                                    labelView.setPadding(10, 8, 10, 8);
                                    RadioButton rb = (RadioButton) labelView.findViewById(R.id.rb_ques_mutil);
                                    // Each sub-option button takes its content id, which becomes
                                    // the checked id and therefore the value stored in selectId.
                                    rb.setId(lableTtem.getId());
                                    rb.setText(lableTtem.getMainbodyName());
                                    groupRadio.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                                }
                            }
                            //放到自定义布局中
                            rg_custom.addView(multiView);
                            //关联打开的图标
                            open.setTag(content);
                            // Clicking the open icon hides the option block and shows the up icon;
                            // clicking the up icon reverses this and restores the block's top
                            // padding.
                            open.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    open.setVisibility(View.GONE);
                                    iv_ques_single_up.setVisibility(View.VISIBLE);
                                    relCustom.setVisibility(View.GONE);
                                }
                            });
                            iv_ques_single_up.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    iv_ques_single_up.setVisibility(View.GONE);
                                    open.setVisibility(View.VISIBLE);
                                    relCustom.setPadding(0, 20, 0, 0);
                                    relCustom.setVisibility(View.VISIBLE);
                                }
                            });
                            //设置和负责监听
                            groupRadio.setTag(content);
                            // The group's tag carries its content, which the listener reads to
                            // recognise a content type 1 group.
                            groupRadio.setOnCheckedChangeListener(new MyCheckListener(content));
                        } else { //单选
                            View singleView = inflater.inflate(R.layout.questionsurvey_item_answer_single_radio, null);
                            RadioButton rb = (RadioButton) singleView.findViewById(R.id.rb_ques_single);
                            rb.setId(content.getId());
                            rb.setText(content.getMainbodyName());
                            // Plain entries sit directly in the outer group, so all of them share
                            // one checked state.
                            rg_custom.addView(singleView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            // A default row is checked in code, not pressed, so selectId is set
                            // here as well.
                            if (content.isdefult()) {
                                rg_custom.check(rb.getId());
                                selectId = rb.getId();
                            }
                            // The outer group's tag and listener are replaced for each plain
                            // entry, so the last one set remains; only its content type is read,
                            // and that is never 1 for a plain entry.
                            rg_custom.setTag(content);
                            rg_custom.setOnCheckedChangeListener(new MyCheckListener(content));
                        }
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


    //============与RadioGroup绑定的监听器===================
    private class MyCheckListener implements RadioGroup.OnCheckedChangeListener {
        private Content optionItem;

        //带参数
        public MyCheckListener(Content optionItem) {
            this.optionItem = optionItem;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck calls this with -1, which finds no view, and checks made in code leave
            // the button unpressed, so only user taps get through; this also keeps the clearing
            // below from triggering further handling.
            View view = group.findViewById(checkedId);
            //判断事件来源为人为点击
            if (view != null && view.isPressed()) {

                // The content is read from the group's tag, not from the field given to the
                // constructor.
                Content optionItem = (Content) group.getTag();
                //1、判断是单选RG还是多选RG tab
                if (optionItem.getContentType() != 1) { //  单选
                    // getCheckedRadioButtonId returns -1 when nothing is checked, so only a real
                    // choice is stored.
                    int selectId = group.getCheckedRadioButtonId();
                    if (selectId > 0) {
                        if (mlistRadioGroupId != null && mlistRadioGroupId.size() > 0) {
                            RadioGroup rgTemp;
                            // A tap in the outer group clears every nested group; the outer group
                            // is not in this list, so its new choice stays.
                            for (int i = 0; i < mlistRadioGroupId.size(); i++) {
                                rgTemp = (RadioGroup) findViewById(mlistRadioGroupId.get(i));
                                if (rgTemp != null) rgTemp.clearCheck();
                            }
                        }
                        SurveySubjectSingleActivity.this.selectId = selectId;
                    }
                } else { //多选
                    int selectId = group.getCheckedRadioButtonId();

                    if (selectId > 0) {
                        SurveySubjectSingleActivity.this.selectId = selectId;

                        // A tap in a nested group clears the outer group and every other nested
                        // group, skipping the tapped one by comparing its content id with the
                        // recorded group ids.
                        rg_custom.clearCheck();
                        if (mlistRadioGroupId != null && mlistRadioGroupId.size() > 0) {
                            RadioGroup rgTemp;
                            for (int i = 0; i < mlistRadioGroupId.size(); i++) {
                                if (mlistRadioGroupId.get(i) != optionItem.getId()) {
                                    rgTemp = (RadioGroup) findViewById(mlistRadioGroupId.get(i));
                                    if (rgTemp != null) rgTemp.clearCheck();
                                }
                            }
                        }
                    }
                }

            }
        }
    }


//=======点击======================================================

    @Event(R.id.userHeaderBack)
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 加入问答
     */
    @Event(R.id.btn_step_two_sure)
    private void joinAdd(View v) {
        // The chosen id goes under id and the topic id under qid, the same qid key the member
        // screen uses when it opens the question screen directly.
        if (selectId != 0) {
            Intent intent = new Intent(context, QuestionSubjectsActivity.class);
            intent.putExtra("id", selectId);
            intent.putExtra("qid", contentId);
            if (!TextUtils.isEmpty(memberInfo))
                intent.putExtra("memberInfo", memberInfo);
            startActivity(intent);
        } else {
            showToast("去选择吧");
        }
    }
}
