/*
 * Loads a vote by id and builds the question and one checkbox row per option. When voting isn't
 * open to this user, each row shows a result bar and percentage instead. All checkboxes share one
 * listener: single choice clears the others, and multiple choice enforces the upper limit.
 * Submitting requires login and a selection, then asks the server whether the member may vote,
 * then posts the chosen ids. A success may grant a raffle chance and reloads the page, so results
 * replace the checkboxes.
 */
package com.torvevo.huairou.ui.vote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.bean.Vote;
import com.torvevo.huairou.bean.VoteItem;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.ShakeChanceHandler;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 投票详情：extras "id"，以及 "countID"（来自栏目）或 "raffleId"（绑定抽奖，活动里打开时另有 "isFromHD"）。
 * 可投时勾选选项（单选/多选，多选有上限）后投票；已投或已结束时显示各项票数与比例。
 */
@ContentView(R.layout.activity_vote_detail)
public class VoteDetailActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progress;
    @ViewInject(R.id.iv_vote_detail_image)
    private ImageView ivImage;
    @ViewInject(R.id.tv_vote_detail_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_vote_detail_desc)
    private TextView tvDesc;
    @ViewInject(R.id.tv_vote_detail_question)
    private TextView tvQuestion;
    @ViewInject(R.id.tv_vote_detail_total)
    private TextView tvTotal;
    @ViewInject(R.id.ll_vote_items)
    private LinearLayout llItems;
    @ViewInject(R.id.btn_vote_submit)
    private TextView btnSubmit;

    /**
     * The intent extras default to 0 when absent.
     */
    private int id;
    private int countId;
    /**
     * When positive, this wins over the vote's own draw raffle id when a chance is granted.
     */
    private int raffleId;
    private Vote vote;
    /**
     * Parallel to the rows in llItems and rebuilt on each showVote, so the listener and
     * getCheckedIds see only the current options.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra("id", 0);
        countId = getIntent().getIntExtra("countID", 0);
        raffleId = getIntent().getIntExtra("raffleId", 0);
        userHeaderText.setText(getIntent().getBooleanExtra("isFromHD", false) ? "活动投票" : "投票");
        requestData();
    }

    private void requestData() {
        // Shown on every request, including the reload after a vote, and hidden in onFinished
        // whatever the outcome.
        progress.setVisibility(View.VISIBLE);
        Api.ballotDetailed(id, countId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                vote = JsonParser.ballotDetailed(result);
                // A null parse leaves the page as it was, with only the loading layer removed.
                if (vote != null) {
                    showVote();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    private void showVote() {
        tvTitle.setText(vote.getTitle());
        tvDesc.setText(vote.getDesc());
        // For example, a multiple-type question "Q" becomes "Q（多选）"; any other type is labeled
        // single choice.
        tvQuestion.setText(vote.getQuestion() + (vote.getType() == Vote.Type.multiple ? "（多选）" : "（单选）"));
        tvTotal.setText("共" + vote.getTotal() + "票");
        if (!TextUtils.isEmpty(vote.getImage())) {
            ivImage.setVisibility(View.VISIBLE);
            GlideUtils.loaderImage(context, vote.getImage(), ivImage);
        }
        // 已投或不可投时只看结果
        boolean canVote = vote.isAllowVote() && !vote.isUserVoted();
        btnSubmit.setEnabled(canVote);
        btnSubmit.setText(canVote ? "投票" : (vote.isUserVoted() ? "已投票" : "投票已结束"));
        // Clearing both the views and the list before rebuilding stops a reload from duplicating
        // rows.
        llItems.removeAllViews();
        checkBoxes.clear();
        if (vote.getVoteItems() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (VoteItem item : vote.getVoteItems()) {
            View view = inflater.inflate(R.layout.vote_detail_item, llItems, false);
            CheckBox cb = (CheckBox) view.findViewById(R.id.cb_vote_item);
            ImageView image = (ImageView) view.findViewById(R.id.iv_vote_item);
            ProgressBar bar = (ProgressBar) view.findViewById(R.id.pb_vote_item);
            TextView percent = (TextView) view.findViewById(R.id.tv_vote_item_percent);
            cb.setText(item.getTitle());
            // The tag carries the item, so getCheckedIds can read its id back from the checkbox.
            cb.setTag(item);
            // Checked before the listener is attached, so default selections don't pass through
            // the limit or exclusivity checks.
            cb.setChecked(canVote && item.isDefault());
            cb.setEnabled(canVote);
            cb.setOnCheckedChangeListener(onItemChecked);
            if (!TextUtils.isEmpty(item.getImage())) {
                image.setVisibility(View.VISIBLE);
                GlideUtils.loaderImage(context, item.getImage(), image);
            }
            // Bars and percentages appear only when voting isn't possible; while voting they stay
            // hidden.
            bar.setVisibility(canVote ? View.GONE : View.VISIBLE);
            percent.setVisibility(canVote ? View.GONE : View.VISIBLE);
            bar.setProgress(item.getPercent());
            // For example, 12 votes at 30 percent shows "12票 30%".
            percent.setText(item.getCount() + "票 " + item.getPercent() + "%");
            checkBoxes.add(cb);
            llItems.addView(view);
        }
    }

    /**
     * 单选：勾一项即取消其余；多选：超过上限（multiselectNumber，0为不限）时撤回并提示
     */
    private CompoundButton.OnCheckedChangeListener onItemChecked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every uncheck, including those this listener makes itself, returns here, so the
            // clearing below does not recurse.
            if (!isChecked) {
                return;
            }
            if (vote.getType() == Vote.Type.multiple) {
                int max = vote.getMultiselectNumber();
                // The count includes the new check. With a limit of 3, a fourth check gives 4 > 3,
                // so it is undone and "最多选择3项" is shown.
                if (max > 0 && getCheckedIds().size() > max) {
                    buttonView.setChecked(false);
                    showToast("最多选择" + max + "项");
                }
            } else {
                for (CheckBox cb : checkBoxes) {
                    if (cb != buttonView && cb.isChecked()) {
                        cb.setChecked(false);
                    }
                }
            }
        }
    };

    /**
     * Walks the checkboxes in row order, so the ids follow the order of the options.
     */
    private List<Integer> getCheckedIds() {
        List<Integer> ids = new ArrayList<>();
        for (CheckBox cb : checkBoxes) {
            if (cb.isChecked()) {
                ids.add(((VoteItem) cb.getTag()).getItemId());
            }
        }
        return ids;
    }

    @Event(R.id.userHeaderBack)
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 投票：需登录并至少选一项；先问服务端能否再投，可投再提交
     */
    @Event(R.id.btn_vote_submit)
    private void onSubmitClicked(View v) {
        // Clicks before the data arrives do nothing.
        if (vote == null) {
            return;
        }
        if (!User.isAlreadyLogined()) {
            // A user who isn't logged in is sent to the login screen instead of voting.
            OpenHandler.openUserLoginActivity(context);
            return;
        }
        final List<Integer> ids = getCheckedIds();
        if (ids.isEmpty()) {
            showToast("请选择投票项");
            return;
        }
        Api.validateHasBallotOrNotByMember(id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (JsonParser.isSuccess(result)) {
                    // The ids are joined with commas, so [12, 15] becomes "12,15".
                    submit(TextUtils.join(",", ids));
                } else {
                    // A refusal shows the server's message and submits nothing.
                    showToast(JsonParser.getResult(result).getMsg());
                }
            }
        });
    }

    private void submit(String itemIds) {
        Api.addBallotData(User.getInstance().getUserId(), String.valueOf(id), itemIds, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a parsed result of 1 counts as success; anything else shows the server's
                // message.
                if (JsonParser.addBallotData(result) == 1) {
                    ToastUtils.showToastCustom(getString(R.string.vote_success), JsonParser.getPoints(result));
                    // 投票成功，有抽奖的取得抽奖机会（同文章内投票）
                    int drawRaffleId = raffleId > 0 ? raffleId : vote.getDrawRaffleId();
                    // The chance is requested only when there is a positive raffle id, from the
                    // extra or the vote.
                    if (drawRaffleId > 0) {
                        ShakeChanceHandler.getDrawRaffleChance(context, drawRaffleId, id, 3, null);
                    }
                    // Reloading fetches the updated state, so the page switches to results.
                    requestData();
                } else {
                    showToast(JsonParser.getResult(result).getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("投票失败");
            }
        });
    }
}
