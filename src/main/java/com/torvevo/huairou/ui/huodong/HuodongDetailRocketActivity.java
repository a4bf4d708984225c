/*
 * Shows the rocket-mode activity detail screen. On create it reads the activity and count ids from
 * the intent, fetches the detail JSON through Api and parses it into huodongDetail, then builds a
 * two-tab pager and sets the bottom buttons' visibility from the detail's flags. Clicks go through
 * onIconClick and onVideoplayClicked, and they read the fields that setContent filled in. The
 * sign-up button first checks login, then asks the server for the user's apply status, and its
 * answer picks a toast, the sign-up screen or the work-upload screen.
 */
package com.torvevo.huairou.ui.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongDetail;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.bean.AdVideoItem;
import com.torvevo.huairou.ui.huodong.fragment.HuoDongInfoFragment;
import com.torvevo.huairou.ui.huodong.fragment.RedModelDetailFragment;
import com.torvevo.huairou.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description :火箭模式活动详情界面
 */
@ContentView(R.layout.activity_huodong_redtab_detail)
public class HuodongDetailRocketActivity extends BaseActivity implements ImageLoaderInterface {
    /**
     * Holds the same key, "countID", that initData reads as a literal.
     */
    public static final String EXTRA_COUNTID = "countID";
    /**
     * Sent as the "theme" extra whenever the sign-up screen is opened.
     */
    public static final int Theme_RED = 1;// 红色主题
    /**
     * Static and shared by every instance of this screen; its length of two fixes the pager at two
     * pages, and initMiddleTab fills both entries.
     */
    public static String[] tabTitles = new String[2];// 标题
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn;// 参与列表
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn;//报名参与按钮
    @ViewInject(R.id.buttonGroup_huodongdetail_bottom)
    private LinearLayout buttonGroupBottom;
    private TabPagerAdapter pagerAdapter;
    private User user;//用户信息
    /**
     * These flags and the raffle ids below are copied from huodongDetail in setContent, and the
     * click handlers read them later.
     */
    boolean isSupportSignUp;//是否支持报名
    boolean isSupportApply;//是否可以投稿参与/投票参与
    boolean isLiveSignUp;//是否为直播型活动
    private boolean isApplyValid;//报名是否有效
    private boolean isVoteValid;//活动是否有效
    private boolean isApply;//用户是否已经报名
    int applyRaffleId;//摇号ID
    int applyRaffleTimes;//摇号次数
    int signUpRaffleId;//摇号摇号Id
    /**
     * This field and the next three are set only from the apply-status response in
     * getUserApplyStatus.
     */
    private boolean timesOver;// 名额是否已满
    private int checkStatus;// 0审核中 1审核成功 2审核失败
    private int applyedWorkNum;// 当前已提交作品
    private int allowedWorkNum; // 可以提交的最大作品数量
    private int activityId;
    private int countId;
    private Content content;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;//loadingview
    private HuodongDetail huodongDetail;// 活动对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme colours are applied first; the detail request then fills the page asynchronously.
        initView();
        initData();
    }

    private void initView() {
        ViewUtils.setColorToCurrentTheme(context, signupBtn);
        ViewUtils.setColorToCurrentTheme(context, joinlistBtn);
    }
  /**
   * Moves the pager to the second tab, "详情", and refreshes it; it does nothing until initMiddleTab
   * has created the adapter.
   */
  public void switchFragment() {
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(1);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The reload button also calls this, so each reload issues a new request and, on success,
     * builds a new adapter.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to 0, and that value is sent to the server unchanged.
        activityId = intent.getIntExtra("activityId", 0);
        countId = intent.getIntExtra("countID", 0);
        Api.getHuodongDetailData(activityId, countId, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                showToast("获取活动详情失败");
            }

            @Override
            public void onFinished() {
                // Runs after success, error and cancel alike, so the loading view always goes
                // away. On error the page is left without tabs, and onError shows a message.
                loading_layout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                huodongDetail = JsonParser.getHuodongDetailData(json);
                // A null parse result leaves the page without tabs and leaves the buttons in their
                // layout state.
                if (huodongDetail != null) {
                    // huodongDetail is already assigned here, so the adapter's getItem can build
                    // fragments from it.
                    initMiddleTab();
                    setContent();
                }
            }
        });
    }

    private void setContent() {
        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();
        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();
        signUpRaffleId = huodongDetail.getSignUpRaffleId();
        applyRaffleId = huodongDetail.getApplyRaffleId();
        applyRaffleTimes = huodongDetail.getApplyRaffleTimes();
        adVideo = huodongDetail.getAdVideo();
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        // A share URL that is empty or only whitespace leaves the Content without one.
        if (huodongDetail.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail.getShareUrl());
        }
        // The sign-up button shows only for live sign-up activities whose apply or vote period is
        // still valid; for example, live with isApplyValid false and isVoteValid true shows it.
        if (isLiveSignUp) {
            if (isApplyValid || isVoteValid) {//结束时间没到就显示,时间到了则不显示
                signupBtn.setVisibility(View.VISIBLE);
            } else {
                signupBtn.setVisibility(View.GONE);
            }
        } else {
            signupBtn.setVisibility(View.GONE);
        }
        if (isSupportApply) {
            joinlistBtn.setVisibility(View.VISIBLE);
        } else {
            joinlistBtn.setVisibility(View.GONE);
        }
        // When both buttons are gone the whole bottom bar is hidden, so no empty bar remains.
        if (signupBtn.getVisibility() == View.GONE && joinlistBtn.getVisibility() == View.GONE) {
            buttonGroupBottom.setVisibility(View.GONE);
        } else {
            buttonGroupBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化中间部分
     */
    private void initMiddleTab() {
        tabTitles[0] = "活动";
        tabTitles[1] = "详情";
        // Each call builds a fresh adapter, and setupWithViewPager rebuilds the tabs from
        // getPageTitle.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * xUtils binds this one handler to all six view ids, and the switch on the id picks the
     * action.
     */
    @Event(value = {R.id.btn_reload_huodong, R.id.huodong_share, R.id.button_joinlist, R.id.userHeaderBackIcon, R.id.button_signuphuodong, R.id.rl_huodongdetail_site})
    private void onIconClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_reload_huodong:
                initData();
                break;
            case R.id.huodong_share:
                OpenHandler.openShareDialog(this, content, 1);
                break;
            case R.id.button_joinlist:
                // Login is required before opening the join list only when the activity is
                // multiselect.
                if (huodongDetail.IsMultiselect()) {
                    user = User.getInstance();
                    if (!user.isLogined()) {
                        showToast("请先登录");
                        startActivity(new Intent(this, UserLoginActivity.class));
                        return;
                    }
                }
                // The join-list screen receives the voting settings it needs as extras.
                intent = new Intent(HuodongDetailRocketActivity.this, HuodongJoinlistRocketActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
                intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
                intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
                startActivity(intent);
                break;
            case R.id.button_signuphuodong:
                user = User.getInstance();
                // A user who is not logged in is sent to login and must tap again afterwards,
                // because the status check is not retried.
                if (!user.isLogined()) {
                    showToast("请先登录");
                    startActivity(new Intent(this, UserLoginActivity.class));
                } else {
                    getUserApplyStatus();
                }
                break;
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.rl_huodongdetail_site:
                if (huodongDetail != null) {
                    // A coordinate of 0 counts as unknown: if either value is 0, a toast replaces
                    // the map.
                    if (0 != huodongDetail.getLongitude() && 0 != huodongDetail.getLatitude()) {
                        intent = new Intent(this, EcBusinessMapActivity.class);
                        intent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
                        intent.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));
                        intent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, huodongDetail.getActivityName());
                        intent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, huodongDetail.getAddress());
                        startActivity(intent);
                    } else {
                        showToast("经纬度不明确");
                    }
                } else {
                    showToast("经纬度不明确");
                }
                break;
        }
    }

    /**
     * Filled by setContent; only the first item is ever played.
     */
    private List<AdVideoItem> adVideo;

    @Event(value = {R.id.ll_videoplay})
    private void onVideoplayClicked(View view) {
        // A null or empty list makes the tap do nothing.
        if (adVideo == null || adVideo.size() == 0) {
            return;
        }
        OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }

    /**
     * 获得用户活动报名状态
     */
    private void getUserApplyStatus() {
        // The result is handled asynchronously; the later steps use flags that setContent stored
        // from the detail.
        Api.getUserApplyStatus(activityId, user.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                showToast("获取用户活动报名状态失败");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String json) {
                if (json == null)
                    return;
                try {
                    // A missing key makes a getter throw JSONException, and any fields read before
                    // it keep their new values.
                    JSONObject j = JsonParser.filterData(json);
                    isApply = j.getBoolean("isApply");// 是否提交过作品
                    applyedWorkNum = j.getInt("count");    // 已参与 / 投票的数量
                    allowedWorkNum = j.getInt("total"); // 允许参与的作品数量
                    timesOver = j.getBoolean("timesOver");// 名额是否已满
                    checkStatus = j.getInt("checkStatus");// 状态
                     /*
                     *0待审核/未审核
                     *1审核通过，通过可进行下一步操作
                     *2审核不通过
                     *  */

                    if (timesOver) {
                        showToast("名额已满");
                    } else {
                         /*
                     * 用户曾经提交过作品
                     * 报名可以继续提交作品
                     */
                        if (isApply) {
                            // Only status values 0, 1 and 2 are handled; any other value produces
                            // no feedback.
                            if (checkStatus == 0) {
                                showToast("您的报名尚未审核，请耐心等待");
                            } else if (1 == checkStatus) {
                                // Even an approved applicant reaches the upload screen only if the
                                // activity accepts submissions and the vote period is still valid.
                                if (isSupportApply) {
                                    if (isVoteValid) {
                                        // 允许参与的数量为0，即为不限数量
                                        if (0 == allowedWorkNum) {
                                            goToUpwork();
                                        } else {
                                            // With a limit of 3 and 1 already submitted, the toast
                                            // says 2 remain and the upload screen opens; with 3
                                            // submitted it says the limit is reached.
                                            if (applyedWorkNum < allowedWorkNum) {
                                                showToast("您还可以提交" + (allowedWorkNum - applyedWorkNum) + "个作品");
                                                // 提交作品
                                                goToUpwork();
                                            } else {
                                                showToast("您提交的作品已达到上限");
                                            }
                                        }
                                    } else {
                                        showToast("参赛时间已经截止");
                                    }
                                } else {
                                    showToast("您已经报过名了!");
                                }
                            } else if (2 == checkStatus) {
                                showToast("您的报名未通过审核，请重新报名");
                                Intent intent = new Intent(HuodongDetailRocketActivity.this, HuodongModelSignUpActivity.class);
                                intent.putExtra("signUpRaffleId", signUpRaffleId);
                                intent.putExtra("activityId", activityId);
                                intent.putExtra("theme", Theme_RED);
                                startActivity(intent);
                            }
                        } else {
                            // A user who has never signed up goes to the sign-up screen only while
                            // the sign-up period is valid.
                            if (isApplyValid) {
                                // 未提交过作品,并且该活动有活动报名,未报名前,不可投稿
                                Intent intent = new Intent(HuodongDetailRocketActivity.this, HuodongModelSignUpActivity.class);
                                intent.putExtra("signUpRaffleId", signUpRaffleId);
                                intent.putExtra("activityId", activityId);
                                intent.putExtra("theme", Theme_RED);
                                startActivity(intent);
                            } else {
                                showToast("报名时间已经截止");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转到提交/投稿作品界面
     */
    private void goToUpwork() {
        // The upload screen receives the current submission count and the apply raffle settings.
        Intent intent = new Intent(HuodongDetailRocketActivity.this, HuodongUploadWorkRocketActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum);
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }

    /**
     * Both pages are built from huodongDetail, so this adapter is created only after a successful
     * detail load.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the entries page and any other position is the introduction; getCount
            // limits positions to 0 and 1.
            if (position == 0) {
                // 参赛作品等简介显示界面
                return RedModelDetailFragment.newInstance(huodongDetail, HuodongDetailRocketActivity.this);
            } else {
                // 活动介绍界面
                return HuoDongInfoFragment.newInstance(huodongDetail.getActivityDetail());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the static array that initMiddleTab filled.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
