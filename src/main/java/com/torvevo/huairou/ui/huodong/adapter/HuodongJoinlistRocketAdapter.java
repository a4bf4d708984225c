/*
 * Binds a list of ApplyFormListItem entries to RecyclerView rows in one of two layouts, chosen
 * once by the constructor's itemType. Type 1 shows a cover picture at a random height, and type 2
 * shows one, two or three pictures in matching containers. The caller hands in the list, the
 * selected-id set, the vote ids and the checkbox listeners through setters. onBindViewHolder reads
 * all of these to show and check each row's CheckBox when multi-select is on. The list and the set
 * are kept by reference, so clearing or removing here also changes the caller's collections.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.ApplyFormListItem;
import com.torvevo.huairou.ui.huodong.bean.PicObj;
import com.torvevo.huairou.ui.huodong.fragment.HuodongJoinListSortRocketFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.view.RatioImageView;
import com.torvevo.huairou.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 *
 *报名作品列表-滚动
 *
 itemType 1: 热点模版
 itemType 2: 熊猫模版
 */

public class HuodongJoinlistRocketAdapter extends RecyclerView.Adapter<HuodongJoinlistRocketAdapter.MyViewHolder> implements ImageLoaderInterface{

	// 作品数据列表
	private List<ApplyFormListItem> applyFormList = new ArrayList<ApplyFormListItem>();;

	// 布局加载
	private LayoutInflater inflater;
	/**
	 * Needed by Utils.dip2px in onBindViewHolder to turn the random dp height into pixels.
	 */
	private Context context;
	// 布局类型
	private int itemType;

	// 是否显示多选框
	private boolean isMultiselect = false;
	/**
	 * Only matters when isMultiselect is on: false hides every row's checkbox, and true lets
	 * iFSelect decide for each row.
	 */
	private boolean isVote = true;
	/**
	 * Passed unchanged to HuodongJoinListSortRocketFragment.iFSelect together with each row's id,
	 * and stays null until setVoteApplyFormIds is called.
	 */
	private String voteApplyFormIds;
	// 选中的
	private HashSet<Integer> selectedItemIdsSet = new HashSet<Integer>();
	private boolean ifNoCleanEdite = false;
	public void setIsMultiselect(boolean isMultiselect){
		this.isMultiselect = isMultiselect;	
	}

	public void setIsVote(boolean isVote) {
		this.isVote = isVote;
	}
	
	public void setVoteApplyFormIds(String voteApplyFormIds) {
		this.voteApplyFormIds = voteApplyFormIds;
	}

	/**
	 * Stores the caller's set itself, so ids the caller adds show up on the next bind, and a clear
	 * in setIfNoCleanEdite empties the caller's set. A null set is allowed and leaves every
	 * checkbox unchecked.
	 */
	public void setSelectedItemIdsSet(HashSet<Integer> selectedItemIdsSet) {
		this.selectedItemIdsSet = selectedItemIdsSet;
	}

	/**
	 * Only true does more than record the flag: it empties the selection and rebinds all rows, so
	 * every checkbox shows unchecked.
	 */
	public void setIfNoCleanEdite(boolean ifNoCleanEdite) {
		this.ifNoCleanEdite = ifNoCleanEdite;
		if (ifNoCleanEdite) {
			if (selectedItemIdsSet != null)
				selectedItemIdsSet.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置选中删除checkbox的监听事件
	 */
	public void setOnClickSelect(CompoundButton.OnCheckedChangeListener onClickSelect) {
		this.onClickSelect = onClickSelect;
	}
	public void setOnTouchCheckbox(View.OnTouchListener onTouchCheckbox) {
		this.onTouchCheckbox = onTouchCheckbox;
	}
	/**
	 * One listener pair is shared by every row's checkbox; the listener tells rows apart through
	 * the ApplyFormListItem stored as the checkbox tag in onBindViewHolder.
	 */
	private CompoundButton.OnCheckedChangeListener onClickSelect;
	private View.OnTouchListener onTouchCheckbox;


	public HuodongJoinlistRocketAdapter(Context context ,int itemType) {
		this.context = context;
		this.itemType = itemType;

		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取数据集合中的单个数据
	 * @param position
	 * @return 越界时为null
	 */
	public ApplyFormListItem getItem(int position) {
		// Positions outside the list give null; for example, with 5 items position 5 returns null,
		// which onBindViewHolder treats as nothing to bind.
		if (position >= 0 && position < applyFormList.size()) {
			return applyFormList.get(position);
		}
		return null;
	}


	/**
	 * Keeps the given list by reference and does not notify, so the caller must call
	 * notifyDataSetChanged after swapping data.
	 */
	public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
		this.applyFormList = applyFormList;
	}

	public void removeApplyFormList() {
		// Empties the list last passed to setApplyFormList, which is the caller's own list, and
		// does not notify the RecyclerView.
		if (applyFormList != null && applyFormList.size() > 0) {
			applyFormList.clear();
		}
	}

	/**
	 * 按itemType加载对应的布局
	 */
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder viewHolder = null; 
		// viewType is ignored: every row uses the layout picked by itemType, and an itemType other
		// than 1 or 2 returns a null holder.
		if(2 == itemType){
			View convertView = inflater.inflate(R.layout.item_huodong_joinlist_panda_showview, null);
			viewHolder = new MyViewHolder(convertView,itemType);
		}else if(1 == itemType){
			View convertView = inflater.inflate(R.layout.item_huodong_joinlist_hot_temp, null);
			viewHolder = new MyViewHolder(convertView,itemType);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder,int position) {
		// Stops RecyclerView from reusing this holder for another position, so the views bound
		// here, such as the randomly sized picture, keep their state.
		holder.setIsRecyclable(false);
		// 1.获取该position数据
		ApplyFormListItem itemBean = getItem(position);
		if (itemBean != null) {
			// When multi-select is off, the checkbox keeps the visibility the holder constructor
			// gave it.
			if(isMultiselect){//是否显示多选项
				if(isVote){//是否是投票
					
					// In vote mode, only rows that iFSelect accepts for the current
					// voteApplyFormIds get a visible checkbox.
					if(HuodongJoinListSortRocketFragment.iFSelect(voteApplyFormIds,itemBean.getApplyFormId())){
						holder.cb_choice.setVisibility(View.VISIBLE);
					}else{
						holder.cb_choice.setVisibility(View.GONE);
					}
				}else{
					holder.cb_choice.setVisibility(View.GONE);
				}
				// The listener is attached before setChecked below, so a change of checked state
				// during binding is also reported to onClickSelect.
				holder.cb_choice.setTag(itemBean);
				holder.cb_choice.setOnCheckedChangeListener(onClickSelect);
				holder.cb_choice.setOnTouchListener(onTouchCheckbox);
				
				// The checked state is rebuilt from selectedItemIdsSet on each bind, and a null
				// set leaves the box unchecked.
				if (selectedItemIdsSet != null) {
					if (selectedItemIdsSet.contains(itemBean.getApplyFormId()))
						holder.cb_choice.setChecked(true);
					else
						holder.cb_choice.setChecked(false);
				} else {
					holder.cb_choice.setChecked(false);
				}
			}
			int picCount;
			// Panda layout: the number of pictures picks one of three containers; for example, 2
			// pictures shows the two-picture row with the first two URLs.
			if(2 == itemType){
				String title = itemBean.getApplyFormTitle();
				List<PicObj> pics = itemBean.getPictures();
				picCount = pics.size();
				// Counts of 0 or above 3 skip every branch, so the three containers keep whatever
				// visibility the inflated layout gives them.
				if (0 != picCount) {
					if (1 == picCount) {
						holder.tvPicImage.setVisibility(View.VISIBLE);
						holder.tbTwoLayout.setVisibility(View.GONE);
						holder.tbThreePanLayout.setVisibility(View.GONE);
						imageLoader.displayImage(pics.get(0).getUrl(), holder.tvPicImage, options);
					} else if (2 == picCount) {
						holder.tvPicImage.setVisibility(View.GONE);
						holder.tbTwoLayout.setVisibility(View.VISIBLE);
						holder.tbThreePanLayout.setVisibility(View.GONE);
						imageLoader.displayImage(pics.get(0).getUrl(), holder.tbTwoPic1, options);
						imageLoader.displayImage(pics.get(1).getUrl(), holder.tbTwoPic2, options);
					} else if (3 == picCount) {
						holder.tvPicImage.setVisibility(View.GONE);
						holder.tbTwoLayout.setVisibility(View.GONE);
						holder.tbThreePanLayout.setVisibility(View.VISIBLE);
						imageLoader.displayImage(pics.get(0).getUrl(), holder.tbThreePic1, options);
						imageLoader.displayImage(pics.get(1).getUrl(), holder.tbThreePic2, options);
						imageLoader.displayImage(pics.get(2).getUrl(), holder.tbThreePic3, options);
					}
				}
				
				// The same title is set again after this branch for both layouts.
				holder.joinlist_title.setText(title);
				//通过图片地址获取图片
				
				String userIcon =itemBean.getMemberProfile();
				imageLoader.displayImage(userIcon, holder.joinlist_usericon, options);
			}else if(1 == itemType){
				// Hot layout: the member avatar is loaded with optionsPhoto and the work's cover
				// with options, and the cover's height is then randomised.
				String picUrl = itemBean.getApplyFormProfile();
				String uerIconUrl = itemBean.getMemberProfile();
                    // 热点
					imageLoader.displayImage(uerIconUrl, holder.userPhoto, optionsPhoto);
					imageLoader.displayImage(picUrl, holder.ivPicImage, options);
					//这里包括关于图片的伸缩
					ViewGroup.LayoutParams layoutParams = holder.ivPicImage.getLayoutParams();
					layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                   //随机生成高度：
					int hight = (int) (Math.random()*60+200);
					layoutParams.height = Utils.dip2px(context, hight);
					
					holder.ivPicImage.setLayoutParams(layoutParams);

			}
			// These values apply to both layouts, since the holder looks up the name, time, praise
			// count and title views for either itemType.
			String userName = itemBean.getMemberNickName();
			String mCreateTime = itemBean.getApplyTimeStr();
			// The text shown is getCustom's result, which can be null when no time unit matches.
			mCreateTime = getCustom(mCreateTime,itemBean.getApplyTime());
			String title = itemBean.getApplyFormTitle();
			String praisCount = itemBean.getSupportCount() + "";
			// 无昵称
			if ("".equals(userName.trim())) {
				// A nickname that is empty after trimming hides the name view; any other nickname
				// is shown.
				holder.joinlist_username.setVisibility(View.GONE);
			} else {
				holder.joinlist_username.setVisibility(View.VISIBLE);
				holder.joinlist_username.setText(userName);
			}
			// 赋值
			holder.joinlist_time.setText(mCreateTime);
			holder.joinlist_praisecount.setText(praisCount);
			holder.joinlist_title.setText(title);

		}

	}	
	
	/**
	 * A string containing 天 is replaced by newTime, the item's applyTime. Otherwise the text is
	 * cut after the first unit character found and 前 is appended.
	 */
	private String getCustom(String time,String newTime){
		String mcreatetime = null;
		if (time.contains("天")) {	
			mcreatetime = newTime;
		}
		else {
			if (time.contains("时")) {
				// Units are tried in the order 时, 钟, 秒; for example, "3小时20分钟" stops at 时 and
				// becomes "3小时前", and "45秒" becomes "45秒前".
				mcreatetime = time.substring(0, time.indexOf('时')+1) + "前";
			} else if (time.contains("钟")) {
				mcreatetime = time.substring(0, time.indexOf('钟')+1) + "前";
			} else if (time.contains("秒")) {
				mcreatetime = time.substring(0, time.indexOf('秒')+1) + "前";
			}

		}
		// Returns null when the string contains none of 天, 时, 钟 or 秒.
		return mcreatetime;
	}

	@Override
	public int getItemCount() {
		// A null list from setApplyFormList counts as zero rows.
		if (applyFormList != null) {
			return applyFormList.size();
		} else {
			return 0;
		}
	}

	/**
	 * The duplicate check relies on ApplyFormListItem.equals; only an item not already present is
	 * appended, and that triggers a full rebind.
	 */
	public void addItemActVote(ApplyFormListItem bean){
		if(!applyFormList.contains(bean)){
			applyFormList.add(bean);

			notifyDataSetChanged();
		}
	}

	/**
	 * Matches rows by comparing applyFormId with == and calls no notify, so the caller must
	 * refresh the RecyclerView itself.
	 */
	public void removeItemActVote(ApplyFormListItem bean){
		if(applyFormList!=null){
			for(int i=0;i<applyFormList.size();i++){
				if(applyFormList.get(i).getApplyFormId()==bean.getApplyFormId()){
					//获取applyFormList需要删除的item
					applyFormList.remove(applyFormList.get(i));

				}
			}
		}
	}
	/**
	 * Holds the views for either layout; fields that the chosen itemType does not look up stay
	 * null, and each bind branch touches only the fields its own type looked up.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout huodong_liststyle_top;

		// 热点布局
		LinearLayout joinlist;
		RoundImageView userPhoto;
		TextView joinlist_username;
		TextView joinlist_time;
		TextView joinlist_praisecount;
		ImageView zan;
		TextView joinlist_title;
		RatioImageView joinlist_image;
		// 熊猫布局
		TextView tvMulNumber;
		ImageView joinlist_videoicon;
		RoundImageView joinlist_usericon;
		LinearLayout joinlist_pics;
		ImageView joinlist_pic1;
		ImageView joinlist_pic2;
		ImageView joinlist_pic3;
		private ImageView ivPicImage;
		private TableRow tbTwoLayout;
		private RatioImageView tbTwoPic1;
		private RatioImageView tbTwoPic2;
		private TableRow tbThreePanLayout;
		private ImageView tbThreePic1;
		private ImageView tbThreePic2;
		private ImageView tbThreePic3;
		private RatioImageView tvPicImage;
		private CheckBox cb_choice;
		public MyViewHolder(View view,int itemType) {
			super(view);
			// 寻找控件
			cb_choice = (CheckBox)view.findViewById(R.id.cb_choice);
			// Reads the adapter's isMultiselect when the holder is created, so setIsMultiselect
			// must be called before rows are created to set the initial checkbox visibility.
			if(isMultiselect){
				cb_choice.setVisibility(View.VISIBLE);
			}else{
				cb_choice.setVisibility(View.GONE);
			}

			// The two layouts use different view ids, so each itemType looks up its own set.
			if(1 == itemType){
				// 热点布局
				userPhoto = (RoundImageView) view.findViewById(R.id.item_huodong_joinlist_userphoto_hot);
				joinlist_username = (TextView) view.findViewById(R.id.item_huodong_joinlist_usernike_hot);
				joinlist_time = (TextView) view.findViewById(R.id.item_huodong_joinlist_time);
				joinlist_praisecount = (TextView) view.findViewById(R.id.userhandIcon_hot);
				zan = (ImageView) view.findViewById(R.id.item_huodong_joinlist_userzan_hot);
				joinlist_title = (TextView) view.findViewById(R.id.item_huodong_joinlist_title);
				ivPicImage = (ImageView) view.findViewById(R.id.item_huodong_joinlist_pic);
			}else if(2 == itemType){
				// 标题
				joinlist_title = (TextView) view.findViewById(R.id.item_huodong_joinlist_title);
				// 视频图标
				joinlist_videoicon = (ImageView) view.findViewById(R.id.item_huodong_joinlist_videoicon);
				// 图片布局
				tbTwoLayout = (TableRow) view.findViewById(R.id.item_huodong_joinlist_pics);
				// 图
				tbTwoPic1 = (RatioImageView) view.findViewById(R.id.item_huodong_joinlist_pic1);
				tbTwoPic2 = (RatioImageView) view.findViewById(R.id.item_huodong_joinlist_pic2);
				
				tbThreePanLayout = (TableRow) view.findViewById(R.id.item_huodong_joinlist_pics_three);
				// 图
				tbThreePic1 = (ImageView) view.findViewById(R.id.item_huodong_joinlist_pic1_pan);
				tbThreePic2 = (ImageView) view.findViewById(R.id.item_huodong_joinlist_pic2_pan);
				tbThreePic3 = (ImageView) view.findViewById(R.id.item_huodong_joinlist_pic3_pan);
				
				tvPicImage = (RatioImageView) view.findViewById(R.id.item_huodong_joinlist_pic);

				joinlist_pics = (LinearLayout) view.findViewById(R.id.item_huodong_joinlist_pics);
				// 头像
				joinlist_usericon = (RoundImageView) view.findViewById(R.id.item_huodong_joinlist_usericon);
				// 昵称
				joinlist_username = (TextView) view.findViewById(R.id.item_huodong_joinlist_username);
				// 时间
				joinlist_time = (TextView) view.findViewById(R.id.item_huodong_joinlist_time);
				// 赞数
				joinlist_praisecount = (TextView) view.findViewById(R.id.joinlist_praisecount_num);
				
			}

		}
	}
}
