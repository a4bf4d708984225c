/*
 * Shows one event's detail screen. It reads an activity id and a count id from the launching
 * intent and requests the event detail from the server. When the request succeeds, setContentData
 * fills the header, the time range, the status badge, the live, vote and lottery shortcuts, the
 * sign-up and contribution buttons, and the sponsor, backer and organizer lists. It also copies
 * ids and flags into fields. The xUtils @Event click handlers later read those fields to open
 * login, join-list, sign-up, upload, map, rule, live-room, vote, lottery or video screens. Sign-up
 * first asks the server for the user's apply status, and that reply decides which toast or screen
 * follows.
 */
package com.torvevo.huairou.ui.huodong;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongDetail;
import com.torvevo.huairou.bean.SponsorUrlListItem;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.adapter.BackerAdapter;
import com.torvevo.huairou.ui.huodong.adapter.OrganizerAdapter;
import com.torvevo.huairou.ui.huodong.adapter.SponsorAdapter;
import com.torvevo.huairou.ui.huodong.bean.AdVideoItem;
import com.torvevo.huairou.ui.huodong.bean.BackerItem;
import com.torvevo.huairou.ui.huodong.bean.Organizers;
import com.torvevo.huairou.ui.huodong.view.MyOnItemClickListener;
import com.torvevo.huairou.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodongdetail)
public class HuodongDetailActivity extends BaseActivity implements ImageLoaderInterface {

	/**
	 * countId 标识用
	 */
	public static final String EXTRA_COUNTID = "countID";

	public static final int Theme_DEFAULT = 0;

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.img_huodongdetail)
	private ImageView img_huodongdetail;
	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.huodong_share)
	private ImageView huodongshare;

	@ViewInject(R.id.title_huodongdetail)
	private TextView title_huodongdetail;
	@ViewInject(R.id.count_huodongdetail)
	private TextView count_huodongdetail;
	@ViewInject(R.id.site_huodongdetail)
	private TextView site_huodongdetail;
	@ViewInject(R.id.date_huodongdetail)
	private TextView date_huodongdetail;
	@ViewInject(R.id.desctext_huodongdetail)
	private TextView desctext_huodongdetail;
	@ViewInject(R.id.recyclerview_backer)
	private RecyclerView recyclerview_backer;
	@ViewInject(R.id.recyclerview_sponsor)
	private RecyclerView recyclerview_sponsor;
	@ViewInject(R.id.recyclerview_chengban)
	private RecyclerView recyclerview_chengban;

	@ViewInject(R.id.rl_backer)
	private RelativeLayout rl_backer;
	@ViewInject(R.id.rl_sponsor)
	private RelativeLayout rl_sponsor;
	@ViewInject(R.id.rl_chengban)
	private RelativeLayout rl_chengban;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	@ViewInject(R.id.top_height)
	private View top_height;
	@ViewInject(R.id.divider_belowbacker)
	private View divider_belowbacker;
	@ViewInject(R.id.divider_belowsponsor)
	private View divider_belowsponsor;
	@ViewInject(R.id.divider_chengban)
	private View divider_chengban;
	/**
	 * setContentData makes at most one of these three badges visible, chosen by the status string;
	 * it never hides the other two again, so they keep whatever visibility the layout gives them.
	 */
	@ViewInject(R.id.icon_huodongdetail_on)
	private TextView icon_huodongdetail_on;
	@ViewInject(R.id.icon_huodongdetail_ongoing)
	private TextView icon_huodongdetail_ongoing;
	@ViewInject(R.id.icon_huodongdetail_over)
	private TextView icon_huodongdetail_over;
	/**
	 * Holds the sign-up and contribution buttons; setContentData hides the whole bar when both
	 * buttons are hidden.
	 */
	@ViewInject(R.id.buttonGroup_huodongdetail_bottom)
	private LinearLayout buttonGroupBottom;
	/**
	 * The live, vote and lottery entries come in pairs, a clickable view and a "_normal" view; for
	 * each pair setContentData shows exactly one of the two.
	 */
	@ViewInject(R.id.tv_huodongdetail_live)
	private TextView huodong_live;
	@ViewInject(R.id.tv_huodongdetail_vote)
	private TextView huodong_vote;
	@ViewInject(R.id.tv_huodongdetail_jiang)
	private TextView huodong_choujiang;
	@ViewInject(R.id.tv_huodongdetail_live_normal)
	private TextView huodong_liveNormal;
	@ViewInject(R.id.tv_huodongdetail_vote_normal)
	private TextView huodong_voteNormal;
	@ViewInject(R.id.tv_huodongdetail_jiang_normal)
	private TextView huodong_choujiangNormal;
	@ViewInject(R.id.button_signuphuodong)
	private TextView signupBtn;
	@ViewInject(R.id.button_joinlist)
	private TextView joinlistBtn;
	@ViewInject(R.id.tv_huodongdetail_rule)
	private TextView huodong_rule;
	@ViewInject(R.id.btn_reload_huodong)
	private TextView btn_reload;

	@ViewInject(R.id.iv_play_huodongdetail)
	private ImageView iv_play_huodongdetail;

	/**
	 * Stays null until the first successful detail response; the join-list, map, rule and video
	 * handlers read it.
	 */
	private HuodongDetail huodongDetail;

	/**
	 * The play icon is shown only when this list is non-empty, and the play handler opens the URL
	 * of its first item.
	 */
	private List<AdVideoItem> adVideo;
	private BackerAdapter backerAdapter;
	private List<BackerItem> backers;
	private SponsorAdapter sponsorter;
	private List<SponsorUrlListItem> sponsorList;
	private OrganizerAdapter organAdapter;
	private List<Organizers> organizers;

	private int activityId;
	private int countId;

	/**
	 * May hold comma-separated values; the live handler parses only the first part as an integer
	 * room id.
	 */
	String liveRoomId;
	int voteId;
	int voteRaffleId;
	int signUpRaffleId;
	int applyRaffleId;
	int applyRaffleTimes;
	/**
	 * When both are positive, raffleId takes precedence over relatedSignedRaffleId in the lottery
	 * handler; if both are 0, the lottery entry is shown in its "_normal" form.
	 */
	int raffleId;
	int relatedSignedRaffleId;
	int raffleForm;
	boolean isSupportSignUp;
	boolean isSupportApply;// 是否需要投稿
	boolean isLiveSignUp;// 是否需要报名
	/**
	 * These five fields are overwritten by every apply-status reply and are read again by
	 * goToUpwork.
	 */
	private boolean isApply;// 用户是否已报名
	private boolean isApplyValid;// 是否在报名时间内
	private boolean timesOver;// 名额是否已满
	private int checkStatus;// 报名审核状态
	private int applyedWorkNum;// 已提交作品数
	private int allowedWorkNum;// 允许最多上传数
	private boolean isVoteValid;// 是否在投票时间内

	/**
	 * Compared against "1", "2" and "3" to choose the badge; any other value leaves no badge
	 * shown.
	 */
	private String status;

	/**
	 * Refreshed from User.getInstance() on each click that needs a login, so getUserApplyStatus
	 * uses the user current at the time of the click.
	 */
	private User user;
	/**
	 * Share payload built in setContentData and handed to the share dialog.
	 */
	private Content content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Starts the asynchronous load; everything that depends on the data is filled later, in
		// the callback.
		initData();
	}

	private void initView() {
		userHeaderText.setText("活动详情");
		userAddressAdd.setVisibility(View.GONE);
		huodongshare.setVisibility(View.VISIBLE);

		ViewUtils.setColorToCurrentTheme(context, signupBtn);
		ViewUtils.setColorToCurrentTheme(context, joinlistBtn);
	}

	private void initData() {
		// A missing "activityId" extra falls back to 0, and that 0 is still sent in the request.
		activityId = getIntent().getIntExtra("activityId", 0);
		countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);

		// Shows the spinner and hides the reload button first, so a retry started from the reload
		// button returns the screen to its loading state.
		loading_layout.setVisibility(View.VISIBLE);
		btn_reload.setVisibility(View.GONE);
		Api.getHuodongDetailData(activityId, countId, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Only the reload button is shown on failure; pressing it calls initData again.
				btn_reload.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinished() {
				// Called after either success or error, so the spinner is hidden in both cases.
				loading_layout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String str) {
				// Kept in a field because the click handlers use the parsed detail long after this
				// callback returns.
				huodongDetail = JsonParser.getHuodongDetailData(str);
				setContentData(huodongDetail);
			}

		});
	}

	private void setContentData(HuodongDetail detail) {
		GlideUtils.loaderImage(context, detail.getPictureUrl(), img_huodongdetail);
		adVideo = detail.getAdVideo();
		if (adVideo != null && adVideo.size() > 0) {
			iv_play_huodongdetail.setVisibility(View.VISIBLE);
		} else {
			iv_play_huodongdetail.setVisibility(View.GONE);
		}
		title_huodongdetail.setText(detail.getActivityName());
		count_huodongdetail.setText("已有" + detail.getParticipantsNumber() + "人参加");
		String startTime = detail.getStartTime();
		String endTime = detail.getEndTime();
		// Cuts each time at its last colon, which drops the seconds, e.g. "09:30:00" becomes
		// "09:30". Each string needs at least one colon, because lastIndexOf returns -1 when there
		// is none and substring(0, -1) then throws.
		startTime = startTime.substring(0, startTime.lastIndexOf(":"));
		endTime = endTime.substring(0, endTime.lastIndexOf(":"));
		date_huodongdetail.setText(startTime + "-" + endTime);
		site_huodongdetail.setText(detail.getAddress());
		Drawable drawable = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_huodong_detail_date"));
		// setCompoundDrawables does not size the drawable itself, so the bounds are set to its
		// minimum size first; without them the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		date_huodongdetail.setCompoundDrawables(drawable, null, null, null);

		Drawable drawable2 = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_huodong_detail_site"));
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		site_huodongdetail.setCompoundDrawables(drawable2, null, null, null);
		site_huodongdetail.setText(detail.getAddress());
		desctext_huodongdetail.setText(detail.getDescription());

		status = detail.getStatus();

		// Only the first matching branch runs, so a single badge becomes visible.
		if (status.equals("1")) {
			icon_huodongdetail_ongoing.setVisibility(View.VISIBLE);

		} else if (status.equals("2")) {
			icon_huodongdetail_on.setVisibility(View.VISIBLE);

		} else if (status.equals("3")) {
			icon_huodongdetail_over.setVisibility(View.VISIBLE);

		}

		// 投票报名抽奖直播按钮赋值
		content = new Content();
		content.setTitle(detail.getActivityName());
		// The title is always set, but the share URL is copied only when it is non-blank after
		// trimming.
		if (detail.getShareUrl().trim().length() != 0) {
			content.setShareUrl(detail.getShareUrl());
		}

		isSupportSignUp = detail.isSupportSignUp();
		isSupportApply = detail.isNeedApply();
		isLiveSignUp = detail.isLiveSignUp();
		isApplyValid = detail.isApplyValid();
		isVoteValid = detail.isVoteValid();
		// 需要报名
		if (isLiveSignUp) {
			// Sign-up appears only when live sign-up is required and at least one of the two
			// windows is open: for example, an apply window that is closed with a vote window that
			// is open still shows the button.
			if (isApplyValid || isVoteValid) {
				signupBtn.setVisibility(View.VISIBLE);
			} else {
				signupBtn.setVisibility(View.GONE);
			}
		} else {
			signupBtn.setVisibility(View.GONE);
		}

		// 需要投稿
		if (isSupportApply) {
			joinlistBtn.setVisibility(View.VISIBLE);
		} else {
			joinlistBtn.setVisibility(View.GONE);
		}

		// This check must come after both buttons have been set, because it reads the visibility
		// they were just given.
		if (signupBtn.getVisibility() == View.GONE && joinlistBtn.getVisibility() == View.GONE) {
			buttonGroupBottom.setVisibility(View.GONE);
		} else {
			buttonGroupBottom.setVisibility(View.VISIBLE);
		}

		liveRoomId = detail.getLiveRoomId();
		voteId = detail.getVote().getVoteId();
		voteRaffleId = detail.getVote().getVoteRaffleId();
		signUpRaffleId = detail.getSignUpRaffleId();
		applyRaffleId = detail.getApplyRaffleId();
		applyRaffleTimes = detail.getApplyRaffleTimes();
		raffleId = detail.getRaffleId();
		relatedSignedRaffleId = detail.getRelatedSignedRaffleId();
		raffleForm = detail.getRaffleForm();
		// An empty or null room id switches the live entry to its "_normal" view.
		if (!TextUtils.isEmpty(liveRoomId)) {
			huodong_live.setVisibility(View.VISIBLE);
			huodong_liveNormal.setVisibility(View.GONE);
		} else {
			huodong_live.setVisibility(View.GONE);
			huodong_liveNormal.setVisibility(View.VISIBLE);
		}
		if (voteId > 0) {
			huodong_vote.setVisibility(View.VISIBLE);
			huodong_voteNormal.setVisibility(View.GONE);
		} else {
			huodong_vote.setVisibility(View.GONE);
			huodong_voteNormal.setVisibility(View.VISIBLE);
		}
		// The lottery entry is active if either raffle id is non-zero; it is only inactive when
		// both are 0.
		if (raffleId == 0 && relatedSignedRaffleId == 0) {
			huodong_choujiang.setVisibility(View.GONE);
			huodong_choujiangNormal.setVisibility(View.VISIBLE);
		} else {
			huodong_choujiangNormal.setVisibility(View.GONE);
			huodong_choujiang.setVisibility(View.VISIBLE);
		}

		// The sponsor, backer and organizer sections follow the same pattern. A non-empty list
		// shows the section and its divider and gets a vertical adapter; an empty or null list
		// hides both.
		sponsorList = detail.getSponsorUrlList();
		if (sponsorList != null && sponsorList.size() > 0) {
			rl_sponsor.setVisibility(View.VISIBLE);
			divider_belowsponsor.setVisibility(View.VISIBLE);
			sponsorter = new SponsorAdapter(this);
			sponsorter.setSponsorList(sponsorList);
			recyclerview_sponsor.setAdapter(sponsorter);
			recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(this));
			sponsorter.setMyOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					// The position indexes the same list that was handed to the adapter. A blank
					// link, after trimming, gives a toast instead of opening the web page.
					String url = sponsorList.get(position).getLinkAddress().trim();
					if (TextUtils.isEmpty(url)) {
						showToast("暂无信息");
					} else {
						OpenHandler.openWeb(HuodongDetailActivity.this, url);
					}
				}
			});
		} else {
			rl_sponsor.setVisibility(View.GONE);
			divider_belowsponsor.setVisibility(View.GONE);
		}

		backers = detail.getBackers();
		if (backers != null && backers.size() > 0) {
			rl_backer.setVisibility(View.VISIBLE);
			divider_belowbacker.setVisibility(View.VISIBLE);
			backerAdapter = new BackerAdapter(this);
			backerAdapter.setBackers(backers);
			recyclerview_backer.setAdapter(backerAdapter);
			recyclerview_backer.setLayoutManager(new LinearLayoutManager(this));
			backerAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					String url = backers.get(position).getBackerURL().trim();
					if (TextUtils.isEmpty(url)) {
						showToast("暂无信息");
					} else {
						OpenHandler.openWeb(HuodongDetailActivity.this, url);
					}
				}
			});
		} else {
			rl_backer.setVisibility(View.GONE);
			divider_belowbacker.setVisibility(View.GONE);
		}

		organizers = detail.getOrganizers();
		if (organizers != null && organizers.size() > 0) {
			rl_chengban.setVisibility(View.VISIBLE);
			divider_chengban.setVisibility(View.VISIBLE);
			organAdapter = new OrganizerAdapter(this);
			organAdapter.setOrganizers(organizers);
			recyclerview_chengban.setAdapter(organAdapter);
			recyclerview_chengban.setLayoutManager(new LinearLayoutManager(this));
			organAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {

				@Override
				public void onItemClick(View v, int position) {
					String url = organizers.get(position).getOrganizerURL().trim();
					if (TextUtils.isEmpty(url)) {
						showToast("暂无信息");
					} else {
						OpenHandler.openWeb(HuodongDetailActivity.this, url);
					}
				}
			});
		} else {
			rl_chengban.setVisibility(View.GONE);
			divider_chengban.setVisibility(View.GONE);
		}

		// The spacer above the three sections is shown when at least one of the three lists has
		// items.
		if ((backers != null && backers.size() > 0) || (sponsorList != null && sponsorList.size() > 0) || (organizers != null && organizers.size() > 0)) {
			top_height.setVisibility(View.VISIBLE);
		} else {
			top_height.setVisibility(View.GONE);
		}

	}

	// 按钮的点击事件
	@Event({ R.id.userHeaderBackIcon, R.id.huodong_share, R.id.rl_huodongdetail_site, R.id.button_signuphuodong, R.id.button_joinlist,
			R.id.btn_reload_huodong })
	private void onIconClick(View view) {
		// Most of these cases read fields that are filled by setContentData.
		switch (view.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		case R.id.huodong_share:
			OpenHandler.openShareDialog(this, content, 1);
			break;
		case R.id.button_joinlist:
			// A login is required only for multiselect events. After the login screen is started
			// the method returns, so the join list is not opened on top of it.
			if (huodongDetail.IsMultiselect()) {
				user = User.getInstance();
				if (!user.isLogined()) {
					showToast("请先登录");
					Intent intent = new Intent(this, UserLoginActivity.class);
					startActivity(intent);
					return;
				}
			}
			// Passes the event's form type, multiselect settings and vote count on to the join
			// list.
			Intent intent = new Intent(this, HuodongJoinlistActivity.class);
			intent.putExtra("activityId", activityId);
			intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
			intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
			intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
			intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
			startActivity(intent);
			break;
		case R.id.button_signuphuodong:
			user = User.getInstance();
			if (!user.isLogined()) {
				showToast("请先登录");
				Intent intent1 = new Intent(this, UserLoginActivity.class);
				startActivity(intent1);
			} else {
				// A logged-in user's next screen depends on the server reply handled in
				// getUserApplyStatus.
				getUserApplyStatus();
			}
			break;

		case R.id.rl_huodongdetail_site:

			if (huodongDetail != null) {
				double logitude = huodongDetail.getLongitude();
				double latitude = huodongDetail.getLatitude();
				// A coordinate of exactly 0 on either axis is treated as unknown, so no map is
				// opened; the same toast appears when the detail has not loaded yet.
				if (logitude == 0 || latitude == 0) {
					showToast("经纬度不明确");
				} else {
					Intent mapIntent = new Intent(this, EcBusinessMapActivity.class);
					mapIntent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(logitude));
					mapIntent.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(latitude));
					mapIntent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, huodongDetail.getActivityName());
					mapIntent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, huodongDetail.getAddress());
					startActivity(mapIntent);
				}
			} else {
				showToast("经纬度不明确");
			}
			break;
		case R.id.btn_reload_huodong:
			// Retries the load using the same intent extras.
			initData();
			break;
		}
	}

	@Event({ R.id.tv_huodongdetail_rule, R.id.tv_huodongdetail_live, R.id.tv_huodongdetail_vote, R.id.tv_huodongdetail_jiang })
	private void onGuanlianClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_huodongdetail_rule:
			// Does nothing until the detail has loaded.
			if (huodongDetail == null) {
				break;
			}
			Intent intent1 = new Intent(this, HuodongDetailRuleActivity.class);
			intent1.putExtra("huodongRule", huodongDetail.getActivityDetail());
			startActivity(intent1);
			break;
		case R.id.tv_huodongdetail_live:
			Content content = new Content();
			// Uses only the first comma-separated part of the room id, e.g. "12,34" opens room 12.
			// That part must be numeric, since Integer.parseInt throws on any other text.
			String[] split = liveRoomId.split(",");
			if (split != null && split.length > 0) {
				content.setId(Integer.parseInt(split[0]));
				content.setType(Content.Type.LIVEROOM);
				OpenHandler.openContent(this, content);
			}
			break;
		case R.id.tv_huodongdetail_vote:
			// 投票
			OpenHandler.openVoteDetailActivityFromHuodong(this, voteId, voteRaffleId);
			break;
		case R.id.tv_huodongdetail_jiang:
			Content content1 = new Content();
			content1.setType(Content.Type.LOTTERY);
			// raffleId is used first, then relatedSignedRaffleId; if neither is positive, the
			// Content keeps whatever id it was created with.
			if (raffleId > 0) {
				content1.setId(raffleId);
			} else if (relatedSignedRaffleId > 0) {
				content1.setId(relatedSignedRaffleId);
			}
			content1.setRaffleForm(raffleForm);
			// The lottery type is fixed at 3 for every lottery opened from this screen.
			content1.setLottery_type(3);
			OpenHandler.openContent(context, content1);
			break;
		}
	}

	@Event({ R.id.iv_play_huodongdetail })
	private void onVideoplayClicked(View view) {
		// 视频播放
		OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
	}

	private void getUserApplyStatus() {
		// Relies on the caller having just set user to the logged-in instance.
		Api.getUserApplyStatus(activityId, user.getUserId(), new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("获取用户活动报名状态失败");
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String str) {
				// A null body is ignored, and no toast appears.
				if (str == null) {
					return;
				}
				JSONObject json = null;
				try {
					// Reads five fields in order. If parsing throws, the fields already assigned
					// keep their new values, and the exception is only printed, with no toast.
					json = JsonParser.filterData(str);
					isApply = json.getBoolean("isApply");
					applyedWorkNum = json.getInt("count");
					allowedWorkNum = json.getInt("total");
					timesOver = json.getBoolean("timesOver");
					checkStatus = json.getInt("checkStatus");

					// A full quota ends the check before anything else is looked at. Example: not
					// full, applied, checkStatus 1, contributions supported, vote window open,
					// total 5 and count 3: the toast says 2 more works may be sent and the upload
					// screen opens.
					if (timesOver) {// 名额满
						showToast("名额已满");
					} else {
						if (isApply) {
							// checkStatus 0 only shows a waiting toast; a value not handled in
							// this chain, other than 0, 1 or 2, does nothing.
							if (checkStatus == 0) {
								showToast("您的报名尚未审核，请耐心等待");
							} else if (1 == checkStatus) {
								if (!isSupportApply) {
									showToast("您已经报过名了!");
								} else if (isVoteValid) {
									// A total of 0 opens the upload screen directly, with no count
									// message and no count check.
									if (allowedWorkNum == 0) {
										goToUpwork();
									} else {
										if (applyedWorkNum < allowedWorkNum) {
											showToast("您还可以提交" + (allowedWorkNum - applyedWorkNum) + "个作品");
											goToUpwork();
										} else {
											showToast("您提交的作品已达到上限");
										}
									}
								} else {
									showToast("参赛时间已经截止");
								}
							} else if (2 == checkStatus) {
								Intent intent = new Intent(HuodongDetailActivity.this, HuodongSignUpActivity.class);
								intent.putExtra("signUpRaffleId", signUpRaffleId);
								intent.putExtra("activityId", activityId);
								startActivity(intent);
							}
						} else {
							// A user who has not applied can reach the sign-up screen only while
							// the apply window is open.
							if (isApplyValid) {
								Intent intent = new Intent(HuodongDetailActivity.this, HuodongSignUpActivity.class);
								intent.putExtra("signUpRaffleId", signUpRaffleId);
								intent.putExtra("activityId", activityId);
								startActivity(intent);
							} else {
								showToast("报名时间已经截止");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Passes the count from the latest apply-status reply, together with the raffle id and times
	 * taken from the detail, to the upload screen.
	 */
	private void goToUpwork() {
		Intent intent = new Intent(HuodongDetailActivity.this, HuodongUploadWorkActivity.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("applyedWorkNum", applyedWorkNum);
		intent.putExtra("applyRaffleId", applyRaffleId);
		intent.putExtra("applyRaffleTimes", applyRaffleTimes);
		startActivity(intent);
	}

}
