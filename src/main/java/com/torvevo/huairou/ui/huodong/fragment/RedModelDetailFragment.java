/*
 * Shows one activity's detail page inside the host activity: cover image, title, applicant count,
 * date range, address, status badge, a grouped sponsor list, and vote, lottery and live-room
 * icons. newInstance hands over the detail bean and the host before the view exists. onViewCreated
 * then runs initData, which makes reaching the bottom of the scroll view ask the host to switch
 * fragments, and fills every view from the bean. setContentData also caches the live-room, vote
 * and raffle ids that the xUtils @Event click handlers read later, so those handlers rely on it
 * having run first.
 */
package com.torvevo.huairou.ui.huodong.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongDetail;
import com.torvevo.huairou.bean.SponsorUrlListItem;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.HuodongDetailRocketActivity;
import com.torvevo.huairou.ui.huodong.HuodongDetailRuleActivity;
import com.torvevo.huairou.ui.huodong.adapter.SponsorRecycleAdapter;
import com.torvevo.huairou.ui.huodong.bean.AdVideoItem;
import com.torvevo.huairou.ui.huodong.bean.BackerItem;
import com.torvevo.huairou.ui.huodong.bean.Organizers;
import com.torvevo.huairou.ui.huodong.bean.SponsorAll;
import com.torvevo.huairou.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.DragBottomScrollview;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_huodongdetail_redmodel)
public class RedModelDetailFragment extends BaseFragment {
	
	@ViewInject(R.id.drag_scrollview)
	private DragBottomScrollview drag_scrollview;
	
	@ViewInject(R.id.img_huodongdetail)
	private ImageView img_huodongdetail;
	@ViewInject(R.id.site_huodongdetail)
	private TextView site_huodongdetail;//举办地点
	@ViewInject(R.id.date_huodongdetail)
	private TextView date_huodongdetail;//举行日期
	
	 /**
	  * Copied from the bean in setContentData; the play icon is shown only when this list holds at
	  * least one item, and onVideoplayClicked plays item 0.
	  */
	 private List<AdVideoItem> adVideo;
	
	@ViewInject(R.id.title_huodongdetail)
	private TextView title_huodongdetail;
	@ViewInject(R.id.count_huodongdetail)
	private TextView count_huodongdetail;//报名人数
	
	@ViewInject(R.id.icon_huodongdetail_staus)
	private TextView huodongdetail_staus;
	
	@ViewInject(R.id.rule_left_icon)
	private ImageView rule_left_icon;
	@ViewInject(R.id.rule_right_icon)
	private ImageView rule_right_icon;
	
	  @ViewInject( R.id.iv_play_huodongdetail)
	    private  ImageView iv_play_huodongdetail;
	@ViewInject(R.id.desctext_huodongdetail)
	private TextView desctext_huodongdetail;
	
	@ViewInject(R.id.recyclerview_sponsor)
	private RecyclerView recyclerview_sponsor;
	private SponsorRecycleAdapter adapter;
	
	@ViewInject(R.id.tv_huodongdetail_jiang)
	private ImageView huodong_choujiang;
	@ViewInject(R.id.tv_huodongdetail_vote)
	private ImageView huodong_vote;
	@ViewInject(R.id.tv_huodongdetail_live)
	private ImageView huodong_live;
	
	/**
	 * Set only through newInstance; when it is null, initData fills nothing and the rule and site
	 * clicks fall back to their own null checks.
	 */
	private HuodongDetail huodongDetail;
	private Content content;
	
	/**
	 * Host that is told to switchFragment when the user scrolls past the bottom of this page.
	 */
	private HuodongDetailRocketActivity activity;
	/**
	 * These ids are copied from the bean in setContentData and read by onGuanlianClicked; until
	 * then the int ids stay 0, which every handler treats as absent.
	 */
	String liveRoomId ;//直播间编号
	int voteId ;//投票id
    int voteRaffleId ;//投票抽奖id
    int raffleId;//活动抽奖id
	int raffleForm;
    int relatedSignedRaffleId ;//关联报名抽奖的ID
    private String status;//状态
	
	private User user;
	
	private void setHuodongDetail(HuodongDetail huodongDetail) {
		this.huodongDetail = huodongDetail;
	}
	
	/**
	 * Both values go straight into fields rather than into an arguments Bundle, so they exist only
	 * on the instance built here.
	 */
	public static RedModelDetailFragment newInstance(HuodongDetail huodongDetail,HuodongDetailRocketActivity activity){
		RedModelDetailFragment mFragment=new RedModelDetailFragment();
		mFragment.setHuodongDetail(huodongDetail);
		mFragment.setActivity(activity);
		return mFragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
	}

	/**
	 * The bottom listener is registered even when there is no detail bean, so switching to the
	 * host's next fragment still works on an empty page.
	 */
	private void initData() {
		drag_scrollview.setOnScrollBottomListener(new DragBottomScrollview.OnScrollToBottomListener()  {
			
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				// Only the bottom-reached event acts; the host may be null if setActivity was
				// never called.
				if (isBottom) {
					ToastUtils.showToast("已经滚动到底部 继续向上滑动");
					if (activity!=null) {
						activity.switchFragment();
					}
				}
			}
		});
		
		if(huodongDetail!=null){
			setContentData(huodongDetail);
		}
	}
	
	private void setContentData(HuodongDetail huodongDetail2) {
		
		GlideUtils.loaderImage(context, huodongDetail2.getPictureUrl(),img_huodongdetail);
		adVideo = huodongDetail2.getAdVideo();
		 if(adVideo!=null&&adVideo.size()>0){
			 iv_play_huodongdetail.setVisibility(View.VISIBLE);
		 }else{
			 iv_play_huodongdetail.setVisibility(View.GONE);
		 }
		title_huodongdetail.setText(huodongDetail2.getActivityName());
		// Prefixing with an empty string turns the count into text, so
		// TextView.setText(CharSequence) is used rather than the int overload that treats its
		// argument as a resource id.
		count_huodongdetail.setText(""+huodongDetail2.getApplyCount());
		
		// Start and end are formatted separately by Utils.getTimeDate and joined with 至 ("to"),
		// giving text of the form "start至end".
		String timeDate = Utils.getTimeDate(huodongDetail2.getStartTime());
		String timeDate2 = Utils.getTimeDate(huodongDetail2.getEndTime());
		date_huodongdetail.setText(timeDate+"至"+ timeDate2);
		site_huodongdetail.setText(huodongDetail2.getAddress());
		
		// The icon is looked up by name for the current theme; setBounds is required because
		// setCompoundDrawables draws with the bounds it is given, and an unbounded drawable would
		// have zero size. The icon is placed above the text.
		Drawable drawable1 = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_rm_detail_date_icon"));  
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		date_huodongdetail.setCompoundDrawables(null, drawable1, null, null);
		Drawable drawable2 = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_rm_detail_site_icon"));
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		site_huodongdetail.setCompoundDrawables(null, drawable2, null, null);
		site_huodongdetail.setText(huodongDetail2.getAddress());
		
		rule_left_icon.setImageResource(ViewUtils.getThemeImgResId(context, "huodong_detail_rule_left_icon"));
		rule_right_icon.setImageResource(ViewUtils.getThemeImgResId(context, "huodong_detail_rule_right_icon"));
		
		desctext_huodongdetail.setText(huodongDetail2.getDescription());
		
		// Status "1", "2" and "3" pick the text and coloured background; any other value, or null,
		// leaves the badge as the layout defines it.
		status = huodongDetail2.getStatus();
		if("1".equals(status)){//即将开始
			huodongdetail_staus.setText(context.getString(R.string.activity_willstart));
			huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_green);
		}else if("2".equals(status)){//进行中
			huodongdetail_staus.setText(context.getString(R.string.activity_going));
			huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_red);
		}else if("3".equals(status)){//已经结束
			huodongdetail_staus.setText(context.getString(R.string.activity_end));
			huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_gery);
		}
		
		// Groups are added in a fixed order of hosts, sponsors and organizers, and each null or
		// empty source list is skipped, so the adapter receives between zero and three groups.
		List<SponsorAll> list=new ArrayList<>();
		
		List<SponsorUrlListItem> sponsors = huodongDetail2.getSponsorUrlList();
        if (sponsors!=null&&sponsors.size()>0) {
        	SponsorAll sponsorAll=new SponsorAll();
        	sponsorAll.setName("活动主办方");
        	sponsorAll.setSponsorUrlListItems(sponsors);
        	list.add(sponsorAll);
		
		}
        
        List<BackerItem> backerItemList = huodongDetail2.getBackers();
        if (backerItemList!=null&&backerItemList.size()>0) {
        	SponsorAll sponsorAll=new SponsorAll();
        	sponsorAll.setName("活动赞助商");
        	sponsorAll.setBackerItemList(backerItemList);
        	list.add(sponsorAll);
	
        }
        List<Organizers> organizersList = huodongDetail2.getOrganizers();
        if (organizersList!=null&&organizersList.size()>0) {
        	SponsorAll sponsorAll=new SponsorAll();
        	sponsorAll.setName("活动承办方");
        	sponsorAll.setOrganizersList(organizersList);
        	list.add(sponsorAll);
        }
       
        // A fresh adapter is built on every call, with theme style 0, and the grouped list is
        // handed to it before the refresh is requested.
        recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_sponsor.setHasFixedSize(false);
        adapter = new SponsorRecycleAdapter(getActivity());
        adapter.setThemeStyle(0);
        recyclerview_sponsor.setAdapter(adapter);
        adapter.setSponsorAlls(list);
        adapter.notifyDataSetChanged();
        
        // Holds the activity title, plus the share URL only when that URL is not blank after
        // trimming.
        content = new Content();
        content.setTitle(huodongDetail2.getActivityName());
        
        if(huodongDetail2.getShareUrl().trim().length() != 0){
        	content.setShareUrl(huodongDetail2.getShareUrl());
        }
        
        liveRoomId = huodongDetail2.getLiveRoomId();
        voteId = huodongDetail2.getVote().getVoteId();
        voteRaffleId = huodongDetail2.getVote().getVoteRaffleId();
        raffleId = huodongDetail2.getRaffleId();
        relatedSignedRaffleId = huodongDetail2.getRelatedSignedRaffleId();
        raffleForm = huodongDetail2.getRaffleForm();
        
        // Each icon is coloured when its feature exists and grey otherwise: the live room when its
        // id text is non-empty, the vote when voteId is positive, and the lottery unless both
        // raffle ids are 0.
        if(!TextUtils.isEmpty(liveRoomId)){
     	   huodong_live.setImageResource(R.mipmap.activity_rm_live_icon);
        }else{
     	   huodong_live.setImageResource(R.mipmap.activity_rm_live_icon_grey);
        }
        if(voteId > 0){
     	   huodong_vote.setImageResource(R.mipmap.activity_rm_vote_icon);
        }else{
     	   huodong_vote.setImageResource(R.mipmap.activity_rm_vote_icon_grey);
        }
        if(raffleId==0&&relatedSignedRaffleId==0){
     	   huodong_choujiang.setImageResource(R.mipmap.activity_rm_lottery_icon_grey);
        }else{
           huodong_choujiang.setImageResource(R.mipmap.activity_rm_lottery_icon);
        }
	}
	
	
	/**
	 * Zero for either coordinate is taken as an unknown position; for example longitude 116.6 with
	 * latitude 0 shows the toast instead of opening the map.
	 */
	@Event(value = { R.id.rl_huodongdetail_site })
	private void onIconClick(View view) {
		if (view.getId() == R.id.rl_huodongdetail_site) {
			if (huodongDetail != null) { 
				if (huodongDetail.getLongitude() == 0 || huodongDetail.getLatitude() == 0) {
					showToast("经纬度不明确");
				} else {
					Intent intent = new Intent(getActivity(), EcBusinessMapActivity.class);
					// The coordinates are boxed to Double so they travel as double extras for the
					// map screen.
					intent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
					intent.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));
					intent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, huodongDetail.getActivityName());
					intent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, huodongDetail.getAddress());
					startActivity(intent);
				}
			} else {
				showToast("经纬度不明确");
			}
		}
	}
	
	/**
	 * Each case acts only when the id cached by setContentData marks that feature as present;
	 * otherwise the click is ignored.
	 */
	@Event(value = { R.id.tv_huodongdetail_rule,R.id.tv_huodongdetail_vote,R.id.tv_huodongdetail_jiang,R.id.tv_huodongdetail_live })
	private void onGuanlianClicked(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.tv_huodongdetail_rule:
			if (huodongDetail != null) {
				intent = new Intent(getActivity(),HuodongDetailRuleActivity.class);
				intent.putExtra("huodongRule", huodongDetail.getActivityDetail());
				startActivity(intent);
			}
			break;
		case R.id.tv_huodongdetail_vote:
			// The vote raffle id is passed along with the vote id so the vote screen can offer its
			// own lottery.
			if (voteId > 0) {
				OpenHandler.openVoteDetailActivityFromHuodong(getActivity(), voteId, voteRaffleId);
			}
			break;
		case R.id.tv_huodongdetail_jiang:
			// Lottery type 3 marks a lottery opened from an activity page.
			if(raffleId>0||relatedSignedRaffleId>0){
				Content content = new Content();
				content.setType(Content.Type.LOTTERY);
				content.setLottery_type(3);//活动页抽奖
				// The activity raffle takes precedence over the signup-linked raffle; for example
				// raffleId 0 and relatedSignedRaffleId 12 opens lottery 12.
				if(raffleId>0){//活动（签到）
					content.setId(raffleId);
				}else{//关联报名
					if(relatedSignedRaffleId>0){
						content.setId(relatedSignedRaffleId);
					}
				}
				 content.setRaffleForm(raffleForm); 
				OpenHandler.openContent(context, content);
			}
			break;
		case R.id.tv_huodongdetail_live:
			Content content = new Content();
			if (!TextUtils.isEmpty(liveRoomId)) {
			    // The live-room text may hold several comma-separated ids, and only the first is
			    // opened; for example "105,106" opens room 105.
			    String[]  items = liveRoomId.split(",");
			    if(items!=null&&items.length>0){
			    	content.setId(Integer.parseInt(items[0]));
				    content.setType(Content.Type.LIVEROOM);  
				    OpenHandler.openContent(getActivity(), content);
			    }
			}
			break;
		default:
			break;
		}
	}
	 @Event(value = { R.id.iv_play_huodongdetail })
	    private void onVideoplayClicked(View view){
		 // Plays the first advertisement video under the activity name; the play icon is visible
		 // only when adVideo has at least one item.
		 OpenHandler.openVideoPlayer(getActivity(),huodongDetail.getActivityName(),adVideo.get(0).getUrl());
	    }
	 
	 /**
	  * Called by newInstance so the scroll-to-bottom listener can reach the host.
	  */
	 public void setActivity(HuodongDetailRocketActivity activity) {
			this.activity = activity;
		}
}
