/*
 * Fills one event row from either a HuodongListItem or a Content. Both paths go through bind for
 * the poster, name, date range and address, then set the status badge. The badge text and colour
 * depend on isFromUsercenter, fixed at construction: when it is true, an item's review status is
 * shown; otherwise its activity status is shown. Other holders wrap this class and forward their
 * setData calls to it.
 */
package com.torvevo.huairou.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.HuodongListItem;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 活动列表（及栏目列表里的活动）的一行：海报、名称、起止日期、地点和状态。
 * 从用户中心（我参加的活动）打开时，状态处显示我的报名审核状态，否则显示活动的进行状态
 */
public class HuoDongViewHolder extends RecyclerView.ViewHolder {
	@ViewInject(R.id.huodong_img)
	private ImageView huodong_img;
	@ViewInject(R.id.name_huodong)
	private TextView name_huodong;
	@ViewInject(R.id.date_huodong)
	private TextView date_huodong;
	@ViewInject(R.id.address_huodong)
	private TextView address_huodong;
	@ViewInject(R.id.signup_huodong)
	private TextView signup_huodong;

	/**
	 * Fixed at construction and read on every HuodongListItem bind; the Content path ignores it
	 * and always shows the activity status.
	 */
	private boolean isFromUsercenter;

	public HuoDongViewHolder(View itemView, boolean isFromUsercenter) {
		super(itemView);
		this.isFromUsercenter = isFromUsercenter;
		// xUtils fills every @ViewInject field from itemView here, so no field can be used before
		// the constructor returns.
		x.view().inject(this, itemView);
	}

	public void setData(HuodongListItem item, Context context) {
		// Common fields first; only the status badge differs between the user-centre and normal
		// cases.
		bind(context, item.getPictureUrl(), item.getActivityName(), item.getStartTime(), item.getEndTime(), item.getAddress());
		if (isFromUsercenter) {
			// 报名审核状态：0审核中 1审核通过 2审核不通过
			signup_huodong.setVisibility(View.VISIBLE);
			// Any check status other than 1 or 2, including 0 and unknown values, falls into the
			// final branch and shows 审核中.
			if (item.getCheckStatus() == 1) {
				signup_huodong.setText("已通过");
				signup_huodong.setBackgroundResource(R.drawable.shape_round_corner_green);
			} else if (item.getCheckStatus() == 2) {
				signup_huodong.setText("未通过");
				signup_huodong.setBackgroundResource(R.drawable.shape_round_corner_gery);
			} else {
				signup_huodong.setText("审核中");
				signup_huodong.setBackgroundResource(R.drawable.shape_round_corner_red);
			}
		} else {
			// Status arrives as a String here, so it goes straight to setStatus.
			setStatus(item.getStatus(), context);
		}
	}

	/**
	 * 栏目列表里的活动（Content）
	 */
	public void setData(Content content) {
		// This overload takes no context parameter and uses the row view's own context instead.
		Context context = itemView.getContext();
		bind(context, content.getImgUrlBig(), content.getTitle(), content.getStartTime(), content.getEndTime(), content.getAddress());
		// The int status is turned into text so it can share setStatus, e.g. status 2 becomes "2"
		// and shows the 进行中 badge.
		setStatus(String.valueOf(content.getStatus()), context);
	}

	private void bind(Context context, String pictureUrl, String name, String startTime, String endTime, String address) {
		GlideUtils.loaderImage(context, pictureUrl, huodong_img);
		name_huodong.setText(name);
		// Both times go through Utils.getTimeDate and are joined with 至, giving "start至end".
		date_huodong.setText(Utils.getTimeDate(startTime) + "至" + Utils.getTimeDate(endTime));
		address_huodong.setText(address);
	}

	/**
	 * 活动进行状态：1即将开始 2进行中 3已结束，其他不显示
	 */
	private void setStatus(String status, Context context) {
		// Recycled rows may still carry GONE from an earlier bind, so the badge is made visible
		// again before the value is checked.
		signup_huodong.setVisibility(View.VISIBLE);
		if ("1".equals(status)) {
			signup_huodong.setText(context.getString(R.string.activity_willstart));
			signup_huodong.setBackgroundResource(R.drawable.shape_round_corner_green);
		} else if ("2".equals(status)) {
			signup_huodong.setText(context.getString(R.string.activity_going));
			signup_huodong.setBackgroundResource(R.drawable.shape_round_corner_red);
		} else if ("3".equals(status)) {
			signup_huodong.setText(context.getString(R.string.activity_end));
			signup_huodong.setBackgroundResource(R.drawable.shape_round_corner_gery);
		} else {
			// Any other value, including null, hides the badge entirely.
			signup_huodong.setVisibility(View.GONE);
		}
	}
}
