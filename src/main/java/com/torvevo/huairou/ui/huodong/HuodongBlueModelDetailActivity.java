/*
 * Shows one activity's detail page and routes the user to sign-up, work upload, vote, prize, live
 * room, map, share or video screens. onCreate first applies themed drawables and click listeners,
 * then initData requests the detail by the "activityId" and countID extras. A successful parse
 * stores a HuodongDetail that builds the three-tab pager and feeds setContent, which fills the
 * views, copies flags and ids into fields and enables or greys the bottom buttons. The click
 * handlers read those fields later, so most of them assume the detail has already loaded. The
 * sign-up button makes a second request for the user's apply status, and its response picks a
 * toast, the sign-up screen or the upload screen.
 */
package com.torvevo.huairou.ui.huodong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.torvevo.huairou.ui.huodong.fragment.HuoDongSponFragment;
import com.torvevo.huairou.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.AnimationUtil;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.ClickLinearLayout;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodong_bluetab_detail)
public class HuodongBlueModelDetailActivity extends BaseActivity implements ImageLoaderInterface, View.OnClickListener {
    /**
     * Intent key for the count id that initData reads next to "activityId" and sends with the
     * detail request.
     */
    public static final String EXTRA_COUNTID = "countID";
    private int activityId;//活动id
    /**
     * Defaults to 0 when the extra is absent and is passed unchanged to Api.getHuodongDetailData.
     */
    private int countId;
    @ViewInject(R.id.title_huodongdetail)
    private TextView title_huodongdetail;//标题
    @ViewInject(R.id.date_huodongdetail)
    private TextView date_huodongdetail;//时间
    @ViewInject(R.id.count_huodongdetail)
    private TextView count_huodongdetail;//有多少人参加
    @ViewInject(R.id.site_huodongdetail)
    private TextView site_huodongdetail;//地点
    @ViewInject(R.id.img_huodongdetail)
    private ImageView img_huodongdetail;//海报
    @ViewInject(R.id.icon_huodongdetail_staus)
    private TextView huodongdetail_staus;//状态
    @ViewInject(R.id.date_huodongdetail_icon)
    private ImageView date_huodongdetail_icon;
    @ViewInject(R.id.site_huodongdetail_icon)
    private ImageView site_huodongdetail_icon;
    /**
     * Assigned in setContent from the loaded detail; isLiveSignUp decides whether the sign-up
     * button can be lit, isSupportApply lights the join-list button and also gates work upload.
     */
    boolean isSupportSignUp;
    boolean isSupportApply;
    boolean isLiveSignUp;
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn;
    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    /**
     * Share payload built in setContent; it stays null until a detail has loaded, and the share
     * icon passes it as is.
     */
    private Content content;
    private TabPagerAdapter pagerAdapter;
    /**
     * 中间tab栏
     **/
    public static String[] tabTitles = new String[]{"主办/赞助", "活动规则", "活动详情"};
    /**
     * Set only by a successful detail request; the pager, the join-list button, the video and the
     * map handlers all read it.
     */
    private HuodongDetail huodongDetail;
    /**
     * Passed as the "theme" extra whenever the sign-up screen is opened from here.
     */
    public static final int Theme_BLUE = 2;
    private User user;
    int signUpRaffleId;//报名活动id
    private boolean isApplyValid;//是否可报名
    private boolean isVoteValid;//是否在投稿期间
    private boolean isApply;//是否报名
    private boolean timesOver;//是否名额已满
    /**
     * This field and the next two are filled from the latest apply-status response and read right
     * away in the same callback and in goToUpwork.
     */
    private int allowedWorkNum;//允许作品数
    private int applyedWorkNum;//已经报名作品数
    private int checkStatus;//0:未审核 1：审核通过 2:审核不通过
    /**
     * Both values are taken from the detail and only forwarded to the upload screen.
     */
    int applyRaffleId;
    int applyRaffleTimes;

    /**
     * Only the first entry is ever played, by onVideoplayClicked.
     */
    private List<AdVideoItem> adVideo;

    //下拉框
    @ViewInject(R.id.iv_open_close)
    private ImageView iv_open_close;
    /**
     * True while the bottom drawer is shown; onClick flips it on each tap of iv_open_close.
     */
    private boolean isOpenClose = false;
    @ViewInject(R.id.rl_details_background)
    private RelativeLayout rl_details_background;


    //奖品兑换
    @ViewInject(R.id.ll_prize)
    private ClickLinearLayout llPrize;
    @ViewInject(R.id.iv_prize)
    private ImageView ivPrize;
    @ViewInject(R.id.tv_prize)
    private TextView tvPrize;

    //投票
    @ViewInject(R.id.ll_vote)
    private ClickLinearLayout llVote;
    @ViewInject(R.id.iv_vote)
    private ImageView ivVote;
    @ViewInject(R.id.tv_vote)
    private TextView tvVote;

    //直播间
    @ViewInject(R.id.ll_live)
    private ClickLinearLayout llLive;
    @ViewInject(R.id.iv_live)
    private ImageView ivLive;
    @ViewInject(R.id.tv_live)
    private TextView tvLive;

    /**
     * Injects the same view id as rl_details_background; initView sets the background through this
     * field, while onClick animates and hides the view through the other.
     */
    @ViewInject(R.id.rl_details_background)
    private RelativeLayout rlDetailsBackground;


    /**
     * Zero means the activity has no vote; setContent then disables the vote button.
     */
    int voteId;//投票活动id
    int raffleId;//抽奖id


    /**
     * Used as the prize id only when raffleId is not positive.
     */
    int relatedSignedRaffleId;//兑奖id
    int raffleForm;//抽奖活动形式
    int voteRaffleId;

    /**
     * May hold several comma-separated ids; only the first is opened.
     */
    String liveRoomId;//直播间ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView touches only injected views and theme drawables, so it can run before the
        // asynchronous request that initData starts.
        initView();
        initData();
    }


    private void initView() {
        iv_open_close.setOnClickListener(this);
        llPrize.setOnClickListener(this);
        llVote.setOnClickListener(this);
        llLive.setOnClickListener(this);

        // getThemeImgResId maps a resource name to the id for the current theme, so each image
        // below is looked up by name rather than by a fixed R reference.
        Drawable backgroundDrawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_background"));
        rlDetailsBackground.setBackground(backgroundDrawable);

        Drawable prizeDrawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_prize"));
        ivPrize.setBackground(prizeDrawable);

        Drawable voteDrawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_vote"));
        ivVote.setBackground(voteDrawable);


        Drawable liveDrawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_live"));
        ivLive.setBackground(liveDrawable);


        Drawable openCloseDrawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_function"));
        iv_open_close.setBackground(openCloseDrawable);
    }


    private void initData() {
        // Falls back to 0 when the caller gave no id.
        activityId = getIntent().getIntExtra("activityId", 0);

        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        // onFinished hides the loading layout after success, error or cancel alike, so it
        // disappears even when the fetch fails and only a toast is shown.
        Api.getHuodongDetailData(activityId, countId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                huodongDetail = JsonParser.getHuodongDetailData(result);
                // A null parse result leaves the pager empty and every field unset, with no error
                // toast.
                if (huodongDetail != null) {
                    initMiddleTab();
                    setContent();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取活动详情失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    //更新详情页面
    private void setContent() {
        //设置海报图片
        GlideUtils.loaderImage(context, huodongDetail.getPictureUrl(), img_huodongdetail);

        adVideo = huodongDetail.getAdVideo();

        title_huodongdetail.setText(huodongDetail.getActivityName());
        // An apply count of 12 shows "已有12人参加".
        count_huodongdetail.setText("已有" + huodongDetail.getApplyCount() + "人参加");
        String startTime = Utils.getTimeDate(huodongDetail.getStartTime());
        String endTime = Utils.getTimeDate(huodongDetail.getEndTime());
        // Both times are formatted by Utils.getTimeDate and joined with "至", giving "start至end".
        date_huodongdetail.setText(startTime + "至" + endTime);

        date_huodongdetail_icon.setImageResource(ViewUtils.getThemeImgResId(context, "activity_details_icon_time_circular"));
        site_huodongdetail_icon.setImageResource(ViewUtils.getThemeImgResId(context, "activity_details_icon_place_circular"));

        site_huodongdetail.setText(huodongDetail.getAddress());
        String huodongdetailStaus = huodongDetail.getStatus();

        // Status codes 1, 2 and 3 map to upcoming, ongoing and ended; any other value leaves the
        // label's text as it was.
        if ("1".equals(huodongdetailStaus)) {
            huodongdetail_staus.setText("即开始");
        } else if ("2".equals(huodongdetailStaus)) {
            huodongdetail_staus.setText("进行中");
        } else if ("3".equals(huodongdetailStaus)) {
            huodongdetail_staus.setText("已结束");
        }

        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();
        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();
        signUpRaffleId = huodongDetail.getSignUpRaffleId();
        applyRaffleId = huodongDetail.getApplyRaffleId();
        applyRaffleTimes = huodongDetail.getApplyRaffleTimes();
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        // getShareUrl() is trimmed here, so it must be non-null; a blank URL leaves the share
        // content without a URL.
        if (huodongDetail.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail.getShareUrl());
        }
        liveRoomId = huodongDetail.getLiveRoomId();
        // getVote() is dereferenced, so the detail must always carry a vote object, even when its
        // id is 0.
        voteId = huodongDetail.getVote().getVoteId();
        voteRaffleId = huodongDetail.getVote().getVoteRaffleId();
        raffleId = huodongDetail.getRaffleId();
        relatedSignedRaffleId = huodongDetail.getRelatedSignedRaffleId();
        raffleForm = huodongDetail.getRaffleForm();
        // Prize is disabled only when both ids are 0; with raffleId 0 and relatedSignedRaffleId 5
        // it stays enabled and a tap opens id 5.
        if (relatedSignedRaffleId == 0 && raffleId == 0) {
            llPrize.setEnabled(false);
            ivPrize.setBackgroundResource(R.mipmap.disable_prize);
            tvPrize.setTextColor(Color.parseColor("#C0C1C2"));
        }

        if (voteId == 0) {
            llVote.setEnabled(false);
            ivVote.setBackgroundResource(R.mipmap.disable_vote);
            tvVote.setTextColor(Color.parseColor("#C0C1C2"));
        }

        if (TextUtils.isEmpty(liveRoomId)) {
            llLive.setEnabled(false);
            ivLive.setBackgroundResource(R.mipmap.disable_live);
            tvLive.setTextColor(Color.parseColor("#C0C1C2"));
        }


        // With live sign-up on, the button lights if either the sign-up window or the submission
        // window is open; for example isApplyValid false and isVoteValid true still lights it so
        // users who signed up can upload works.
        if (isLiveSignUp) {
            if (!isApplyValid && !isVoteValid) {
                setBtnGrey(signupBtn);
            } else {
                signupBtn.setVisibility(View.VISIBLE);
                setBtnLight(signupBtn);
            }

        } else {
            setBtnGrey(signupBtn);
        }

        // The join-list button depends only on isSupportApply.
        if (isSupportApply) {
            setBtnLight(joinlistBtn);
            joinlistBtn.setVisibility(View.VISIBLE);
        } else {
            setBtnGrey(joinlistBtn);
        }


    }

    /**
     * Greying only sets clickable false and swaps the background; a view other than the two bottom
     * buttons keeps its background.
     */
    private void setBtnGrey(TextView btn) {
        btn.setClickable(false);
        if (btn == signupBtn) {
            signupBtn.setBackgroundResource(R.mipmap.huodong_bottom_left_bm_grey_icon);
        } else if (btn == joinlistBtn) {
            joinlistBtn.setBackgroundResource(R.mipmap.huodong_bottom_right_bm_grey_icon);
        }
    }
    /**
     * Re-enables clicks and applies the themed lit background for whichever of the two buttons is
     * passed.
     */
    private void setBtnLight(TextView btn) {
        btn.setClickable(true);
        if (btn == signupBtn) {
            signupBtn.setBackgroundResource(ViewUtils.getThemeImgResId(context, "huodong_bottom_left_bm_icon"));
        } else if (btn == joinlistBtn) {
            joinlistBtn.setBackgroundResource(ViewUtils.getThemeImgResId(context, "huodong_bottom_right_bm_icon"));
        }
    }


    /**
     * Runs only after the detail loads because getItem reads huodongDetail; each reload builds a
     * fresh adapter.
     */
    private void initMiddleTab() {

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // 将tablayout与viewpager连起来
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onClick(View v) {
        // Handles the four views registered in initView; the remaining clickable views go through
        // onIconClick.
        switch (v.getId()) {
            case R.id.iv_open_close:
                //下拉和收回
                if (!isOpenClose) {
                    iv_open_close.setBackground(context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_function_close")));
                    AnimationUtil.inAniamtion(rl_details_background);
                    rl_details_background.setVisibility(View.VISIBLE);
                    isOpenClose = true;
                } else {
                    iv_open_close.setBackground(context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_function")));
                    // The out-animation is started with 200 ms, but the view is set GONE straight
                    // after the call.
                    AnimationUtil.outAniamtion(rl_details_background, 200L);
                    rl_details_background.setVisibility(View.GONE);
                    isOpenClose = false;
                }
                break;
            case R.id.ll_prize:
                //奖品兑换
                Content content = new Content();
                content.setType(Content.Type.LOTTERY);
                content.setLottery_type(3);
                // raffleId wins over relatedSignedRaffleId; when neither is positive no id is set.
                if (raffleId > 0) {
                    content.setId(raffleId);
                } else if (relatedSignedRaffleId > 0) {
                    content.setId(relatedSignedRaffleId);
                }
                content.setRaffleForm(raffleForm);
                OpenHandler.openContent(context, content);
                break;
            case R.id.ll_vote:
                //投票
                OpenHandler.openVoteDetailActivityFromHuodong(this, voteId, voteRaffleId);

                break;
            case R.id.ll_live:
                //直播间
                Content liveContent = new Content();
                // For "12,34" this opens live room 12; the rest of the list is ignored.
                if (!TextUtils.isEmpty(liveRoomId)) {
                    String[] liveRooms = liveRoomId.split(",");
                    if (liveRooms != null && liveRooms.length > 0) {
                        liveContent.setId(Integer.parseInt(liveRooms[0]));
                        liveContent.setType(Content.Type.LIVEROOM);
                        OpenHandler.openContent(this, liveContent);
                    }
                }

                break;
        }
    }

    /**
     * xUtils routes clicks on these six ids here.
     */
    @Event({R.id.button_signuphuodong, R.id.button_joinlist, R.id.userHeaderBackIcon, R.id.huodong_share, R.id.btn_reload_huodong, R.id.rl_huodongdetail_site})
    private void onIconClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload_huodong:
                // Reload repeats the whole fetch, including a new pager adapter on success.
                initData();
                break;
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.huodong_share:
                OpenHandler.openShareDialog(this, content, 1);
                break;
            case R.id.button_signuphuodong:

                // A logged-out user is sent to login and the apply status is not requested.
                user = User.getInstance();
                if (!user.isLogined()) {
                    showToast("请先登录");
                    startActivity(new Intent(this,
                            UserLoginActivity.class));
                } else {
                    getUserApplyStatus();
                }
                break;
            case R.id.button_joinlist:
                // Login is required only for multiselect activities; otherwise the join list opens
                // for anyone.
                if (huodongDetail.IsMultiselect()) {//是否多选
                    user = User.getInstance();
                    if (!user.isLogined()) {
                        showToast("请先登录");
                        startActivity(new Intent(this,
                                UserLoginActivity.class));
                        return;
                    }

                }

                // Forwards the form type and the multiselect and vote limits from the detail to
                // the join-list screen.
                Intent intent = new Intent(this,
                        HuodongJoinlistTemplateActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());//是否支持多选

                intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());//选择的数量
                intent.putExtra("voteTimes", huodongDetail.getVoteTimes());//投票数
                startActivity(intent);
                break;
            case R.id.rl_huodongdetail_site://地址跳转地图
                if (huodongDetail != null) {
                    // A zero longitude or latitude is treated as unknown, so no map opens for
                    // coordinates on either zero line.
                    if (huodongDetail.getLongitude() != 0 && huodongDetail.getLatitude() != 0) {
                        Intent rl_site = new Intent(this, EcBusinessMapActivity.class);
                        rl_site.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
                        rl_site.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));
                        rl_site.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, huodongDetail.getActivityName());
                        rl_site.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, huodongDetail.getAddress());
                        startActivity(rl_site);
                    } else {
                        showToast("经纬度不明确");
                    }

                } else {
                    showToast("经纬度不明确");
                }
                break;
        }

    }

    @Event(R.id.ll_video)
    private void onVideoplayClicked(View v) {
        // Does nothing when the detail has no advertising video.
        if (adVideo == null || adVideo.isEmpty()) {
            return;
        }
        OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }

    /**
     * FragmentStatePagerAdapter builds each page from huodongDetail when first requested and may
     * rebuild it after its fragment is destroyed.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // Position 2 and any higher position fall through to the description page.
            if (position == 0) {
                return HuoDongSponFragment.newInstance(huodongDetail);
            } else if (position == 1) {
                return HuoDongInfoFragment.newInstance(huodongDetail.getActivityDetail());
            } else {
                return HuoDongInfoFragment.newInstance(huodongDetail.getDescription());
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private void getUserApplyStatus() {
        // Uses the user fetched in the sign-up branch of onIconClick, which always runs before
        // this call.
        Api.getUserApplyStatus(activityId, user.getUserId(), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取用户活动报名状态失败");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String results) {
                // A null response is ignored silently; onFinished does nothing either way.
                if (results == null) {
                    return;
                }
                try {
                    // JsonParser.filterData extracts the payload object from which the five status
                    // values below are read.
                    JSONObject obj = JsonParser.filterData(results);
                    isApply = obj.getBoolean("isApply");
                    applyedWorkNum = obj.getInt("count");
                    allowedWorkNum = obj.getInt("total");
                    timesOver = obj.getBoolean("timesOver");
                    checkStatus = obj.getInt("checkStatus");
                    // Checks run in order: a full quota stops everything, then an existing sign-up
                    // is judged by its review status, and only a user with no sign-up is sent to
                    // register while the sign-up window is open.
                    if (timesOver) {
                        showToast("名额已满");
                    } else if (isApply) {
                        if (checkStatus == 0) {
                            showToast("您的报名尚未审核，请耐心等待");
                        } else if (1 == checkStatus) {
                            // An approved sign-up without work submission support only gets a
                            // notice.
                            if (!isSupportApply) {//已经报名，不支持投稿
                                showToast("您已经报过名了!");
                            } else if (isVoteValid) {//投稿期间
                                // An allowance of 0 is treated as unlimited; with total 3 and
                                // count 1 the toast reads "您还可以提交2个作品" before the upload screen
                                // opens.
                                if (allowedWorkNum == 0) {//允许0份作品，直接进入投稿
                                    goToUpwork();
                                } else if (applyedWorkNum < allowedWorkNum) {//允许投稿
                                    showToast("您还可以提交" + (allowedWorkNum - applyedWorkNum) + "个作品");
                                    goToUpwork();
                                } else {//已经上传该活动允许的所有作品
                                    showToast("您提交的作品已达到上限");
                                }
                            } else {//不在投稿期间
                                showToast("参赛时间已经截止");
                            }


                        } else if (2 == checkStatus) {
                            // A rejected sign-up sends the user back to the same sign-up screen as
                            // a new applicant.
                            showToast("您的报名未通过审核，请重新报名");
                            Intent huodongSignUpIntent = new Intent(HuodongBlueModelDetailActivity.this, HuodongModelSignUpActivity.class);
                            huodongSignUpIntent.putExtra("theme", Theme_BLUE);
                            huodongSignUpIntent.putExtra("signUpRaffleId", signUpRaffleId);
                            huodongSignUpIntent.putExtra("activityId", activityId);
                            startActivity(huodongSignUpIntent);
                        }

                    } else {
                        // Registration is offered only while the sign-up window is open.
                        if (isApplyValid) {
                            Intent huodongSignUpIntent = new Intent(HuodongBlueModelDetailActivity.this, HuodongModelSignUpActivity.class);
                            huodongSignUpIntent.putExtra("signUpRaffleId", signUpRaffleId);
                            huodongSignUpIntent.putExtra("theme", Theme_BLUE);
                            huodongSignUpIntent.putExtra("activityId", activityId);
                            startActivity(huodongSignUpIntent);
                        } else {
                            showToast("报名时间已经截止");
                        }

                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the user sees no toast.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sends the submitted-work count from the last status response, so it must be called after
     * that response has set applyedWorkNum.
     */
    private void goToUpwork() {
        Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongUploadWorkModleActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum);
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }


}
