/*
 * Binds ApplyFormListItem entries to RecyclerView rows in one of two layouts, chosen by the
 * constructor's itemType. Type 1 shows the work's cover at a random height with its title, and
 * type 2 shows the first picture, the title and the member avatar. The caller hands in the list,
 * the selected-id set, the vote ids and the checkbox listeners through setters, and
 * onBindViewHolder reads them to show and check each row's CheckBox in multi-select mode. The list
 * and the set are kept by reference, so clearing or removing here changes the caller's
 * collections.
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
import com.torvevo.huairou.view.RoundAngleImageView;
import com.torvevo.huairou.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 *
 *作品列表展示
 */

public class HuodongJoinlistTemlateAdapter extends RecyclerView.Adapter<HuodongJoinlistTemlateAdapter.MyViewHolder> implements ImageLoaderInterface{

	// 作品数据列表
	private List<ApplyFormListItem> applyFormList = new ArrayList<ApplyFormListItem>();;

	// 布局加载
	private LayoutInflater inflater;
	/**
	 * Used only to convert the random dp height into pixels in onBindViewHolder.
	 */
	private Context context;
	// 布局类型
	private int itemType;

	// 是否显示多选框
	private boolean isMultiselect = false;
	/**
	 * With multi-select on, false hides every checkbox, and true lets iFSelect decide for each
	 * row.
	 */
	private boolean isVote = true;
	/**
	 * Passed unchanged to iFSelect with each row's id, and stays null until it is set.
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
	 * Keeps the caller's set itself, so a clear in setIfNoCleanEdite also empties it; a null set
	 * leaves every box unchecked.
	 */
	public void setSelectedItemIdsSet(HashSet<Integer> selectedItemIdsSet) {
		this.selectedItemIdsSet = selectedItemIdsSet;
	}

	/**
	 * Only true clears the selection and rebinds every row; false just records the flag.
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
	 * Shared by every row's checkbox; the row's item reaches the listener through the checkbox
	 * tag.
	 */
	private CompoundButton.OnCheckedChangeListener onClickSelect;
	private View.OnTouchListener onTouchCheckbox;


	public HuodongJoinlistTemlateAdapter(Context context ,int itemType) {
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
		// Positions outside the list give null, which onBindViewHolder skips.
		if (position >= 0 && position < applyFormList.size()) {
			return applyFormList.get(position);
		}
		return null;
	}


	/**
	 * Stored by reference without notifying the RecyclerView.
	 */
	public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
		this.applyFormList = applyFormList;
	}

	/**
	 * Clears the caller's list in place and does not notify.
	 */
	public void removeApplyFormList() {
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
		// viewType is ignored, and an itemType other than 1 or 2 returns a null holder.
		if(2 == itemType){
			View convertView = inflater.inflate(R.layout.item_huodong_joinlist_temp_bgk_blue, null);
			viewHolder = new MyViewHolder(convertView,itemType);
		}else if(1 == itemType){
			View convertView = inflater.inflate(R.layout.item_huodong_joinlist_hot_bgk_blue, null);
			viewHolder = new MyViewHolder(convertView,itemType);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder,int position) {
		// Stops RecyclerView from reusing this holder for another position, so its randomly sized
		// picture stays with it.
		holder.setIsRecyclable(false);
		// 1.获取该position数据
		ApplyFormListItem itemBean = getItem(position);
		if (itemBean != null) {
			// With multi-select off, the checkbox keeps the visibility set in the holder
			// constructor.
			if(isMultiselect){//是否显示多选项
				if(isVote){//是否是投票
					// Only rows accepted by iFSelect for the current voteApplyFormIds get a
					// visible checkbox.
					if(HuodongJoinListSortRocketFragment.iFSelect(voteApplyFormIds,itemBean.getApplyFormId())){
						holder.cb_choice.setVisibility(View.VISIBLE);
					}else{
						holder.cb_choice.setVisibility(View.GONE);
					}
				}else{
					holder.cb_choice.setVisibility(View.GONE);
				}
				// The listener is attached before setChecked below, so a change of checked state
				// during binding also reaches onClickSelect.
				holder.cb_choice.setTag(itemBean);
				holder.cb_choice.setOnCheckedChangeListener(onClickSelect);
				holder.cb_choice.setOnTouchListener(onTouchCheckbox);
				
				// The checked state is rebuilt from selectedItemIdsSet on each bind.
				if (selectedItemIdsSet != null) {
					if (selectedItemIdsSet.contains(itemBean.getApplyFormId()))
						holder.cb_choice.setChecked(true);
					else
						holder.cb_choice.setChecked(false);
				} else {
					holder.cb_choice.setChecked(false);
				}
			}
			// Only the first picture is loaded, with optionsXCRex; an empty picture list leaves
			// the picture view unloaded.
			if(2 == itemType){
				String title = itemBean.getApplyFormTitle();
				List<PicObj> pics = itemBean.getPictures();
				if (pics.size() > 0) {
					imageLoader.displayImage(pics.get(0).getUrl(), holder.tvPicImage, optionsXCRex);
				}
				holder.joinlist_title.setText(title);
				//通过图片地址获取图片
				
				String userIcon =itemBean.getMemberProfile();
				imageLoader.displayImage(userIcon, holder.joinlist_usericon, options);
				}else if(1 == itemType){
				// The cover URL is loaded into the userPhoto view, which is then stretched to full
				// width.
				String picUrl = itemBean.getApplyFormProfile();
				String title = itemBean.getApplyFormTitle();
				imageLoader.displayImage(picUrl, holder.userPhoto, options);
				ViewGroup.LayoutParams layoutParams = holder.userPhoto.getLayoutParams();
				layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
				//随机生成高度：
				int hight = (int) (Math.random()*80+200);
				layoutParams.height = Utils.dip2px(context, hight);
				
				holder.userPhoto.setLayoutParams(layoutParams);
				holder.joinlist_title.setText(title);

			}
			// Each branch has already set the title, so only the name and the time are set here.
			String userName = itemBean.getMemberNickName();
			String mCreateTime = itemBean.getApplyTimeStr();
			// getCustom can return null when no time unit matches.
			mCreateTime = getCustom(mCreateTime,itemBean.getApplyTime());
			String praisCount = itemBean.getSupportCount() + "";
			// 无昵称
			if ("".equals(userName.trim())) {
				// A nickname that is empty after trimming hides the name view.
				holder.joinlist_username.setVisibility(View.GONE);
			} else {
				holder.joinlist_username.setVisibility(View.VISIBLE);
				holder.joinlist_username.setText(userName);
			}
			// 赋值
			holder.joinlist_time.setText(mCreateTime);
		}

	}	
	
	/**
	 * A string containing 天 is replaced by newTime; otherwise the text is cut after the first of
	 * 时, 钟 or 秒 found, and 前 is appended.
	 */
	private String getCustom(String time,String newTime){
		String mcreatetime = null;
		if (time.contains("天")) {	
			mcreatetime = newTime;
		}
		else {
			if (time.contains("时")) {
				// For example, "2小时5分钟" becomes "2小时前", because 时 is checked before 钟.
				mcreatetime = time.substring(0, time.indexOf('时')+1) + "前";
			} else if (time.contains("钟")) {
				mcreatetime = time.substring(0, time.indexOf('钟')+1) + "前";
			} else if (time.contains("秒")) {
				mcreatetime = time.substring(0, time.indexOf('秒')+1) + "前";
			}

		}
		// Null when none of the four characters appears.
		return mcreatetime;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if (applyFormList != null) {
			return applyFormList.size();
		} else {
			return 0;
		}
	}

	/**
	 * The duplicate check relies on ApplyFormListItem.equals; only a new item is added and
	 * triggers a rebind.
	 */
	public void addItemActVote(ApplyFormListItem bean){
		if(!applyFormList.contains(bean)){
			applyFormList.add(bean);

			notifyDataSetChanged();
		}
	}

	/**
	 * Matches rows by comparing applyFormId with == and does not notify the RecyclerView.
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
	 * Fields that the chosen itemType does not look up stay null.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout huodong_liststyle_top;

		// 热点布局
		LinearLayout joinlist;
		ImageView userPhoto;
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
		private TableRow tbTwoLayout;
		private RatioImageView tbTwoPic1;
		private RatioImageView tbTwoPic2;
		private TableRow tbThreePanLayout;
		private ImageView tbThreePic1;
		private ImageView tbThreePic2;
		private ImageView tbThreePic3;
		private RoundAngleImageView tvPicImage;
		private CheckBox cb_choice;
		public MyViewHolder(View view,int itemType) {
			super(view);
			// 寻找控件
			cb_choice = (CheckBox)view.findViewById(R.id.cb_choice);
			// Reads the adapter's isMultiselect at creation, so setIsMultiselect should come
			// before rows are created.
			if(isMultiselect){
				cb_choice.setVisibility(View.VISIBLE);
			}else{
				cb_choice.setVisibility(View.GONE);
			}
			// Type 1 looks up only the photo, name, time and title views.
			if(1 == itemType){
				// 热点布局
				userPhoto = (RoundAngleImageView) view.findViewById(R.id.item_huodong_joinlist_userphoto_hot);
				joinlist_username = (TextView) view.findViewById(R.id.item_huodong_joinlist_username);
				joinlist_time = (TextView) view.findViewById(R.id.item_huodong_joinlist_time);
				joinlist_title = (TextView) view.findViewById(R.id.item_huodong_joinlist_title);
			}else if(2 == itemType){
				// 标题
				joinlist_title = (TextView) view.findViewById(R.id.item_huodong_joinlist_title);
				// 视频图标
				joinlist_videoicon = (ImageView) view.findViewById(R.id.item_huodong_joinlist_videoicon);
				
				tvPicImage = (RoundAngleImageView) view.findViewById(R.id.item_huodong_joinlist_pic);

				// 头像
				joinlist_usericon = (RoundImageView) view.findViewById(R.id.item_huodong_joinlist_usericon);
				// 昵称
				joinlist_username = (TextView) view.findViewById(R.id.item_huodong_joinlist_username);
				// 时间
				joinlist_time = (TextView) view.findViewById(R.id.item_huodong_joinlist_time);
				
			}

		}
	}
}
