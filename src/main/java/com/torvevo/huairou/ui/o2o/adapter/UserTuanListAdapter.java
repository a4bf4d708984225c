/*
 * Shows a user's group-buy orders in a RecyclerView, one card per Order with name, count, total
 * price, picture and state. setOrderList appends to a list it creates on first use, and clearList
 * empties it. Neither notifies, so the caller must refresh afterwards. onBindViewHolder uses the
 * numeric state to choose which of the arrow, pay and comment controls are visible, plus the state
 * icon and both state labels. The pay and comment buttons share one listener and carry the bound
 * Order as their tag, so the listener can read the order from the clicked view.
 */
package com.torvevo.huairou.ui.o2o.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.Order;
import com.torvevo.huairou.ui.o2o.fragment.UserTuanListFragment;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserTuanListAdapter extends
		RecyclerView.Adapter<UserTuanListAdapter.TuanListHolder> implements ImageLoaderInterface {

	private List<Order> orderList;
	private Resources res;
	private LayoutInflater inflater;
	/**
	 * When this is null, onBindViewHolder leaves the buttons' existing listener and tag untouched.
	 */
	private UserTuanListFragment.BtnOnClickListener onClistener;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public UserTuanListAdapter(Context context) {
		res = context.getResources();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 捆绑事件
	 * 
	 * @param onClistener
	 */
	public void setOnClistener(UserTuanListFragment.BtnOnClickListener onClistener) {
		this.onClistener = onClistener;
	}

	/**
	 * 添加订单列表。
	 * 
	 * @param orderList
	 */
	public void setOrderList(List<Order> orderList) {

		// Appends instead of replacing, so call clearList first for a fresh load. The argument
		// must not be null, because addAll is called on it directly.
		if (this.orderList == null) {
			this.orderList = new ArrayList<Order>();
		}
		this.orderList.addAll(orderList);

	}

	/**
	 * 清空所有订单。
	 */
	public void clearList() {
		if ((orderList != null) && (orderList.size() > 0))
			orderList.clear();
	}

	/**
	 * 获取选定团购实体
	 * 
	 * @param position
	 * @return the tuan
	 */
	public Order getItem(int position) {
		if (orderList != null)
			return orderList.get(position);
		else
			return null;
	}

	@Override
	public TuanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_tuan_list_item, parent, false);
		return new TuanListHolder(view);
	}

	@Override
	public void onBindViewHolder(TuanListHolder holder, int position) {

		Order order = getItem(position);
		if (null != order) {
			// 绑定事件
			if (onClistener != null) {
				// The tags are reset on every bind so that a reused holder's buttons refer to the
				// current order.
				holder.tuan_pay.setTag(order);
				holder.tuan_comment.setTag(order);
				holder.tuan_pay.setOnClickListener(onClistener);
				holder.tuan_comment.setOnClickListener(onClistener);
			}

			// 订单状态
			holder.tuan_state.setTextColor(res.getColor(R.color.ec_catege_name_hui));
			// The text colour is reset to grey just before this switch because the default branch
			// turns it to the primary colour and holders are reused. State 1 shows only pay, 2
			// only the arrow, 3 only comment, and 4 none of them.
			switch (order.getState()) {
			case 1:// 待付款
				holder.tuan_arrow.setVisibility(View.GONE);
				holder.tuan_comment.setVisibility(View.GONE);
				holder.tuan_pay.setVisibility(View.VISIBLE);
				holder.state.setBackgroundResource(R.mipmap.order_un_pay_icon);
				holder.state.setText("待付款");
				holder.tuan_state.setText("待付款");

				break;
			case 2:// 未消费
				holder.tuan_arrow.setVisibility(View.VISIBLE);
				holder.tuan_comment.setVisibility(View.GONE);
				holder.tuan_pay.setVisibility(View.GONE);
				holder.state.setBackgroundResource(R.mipmap.order_un_use_icon);
				holder.state.setText("未消费");
				holder.tuan_state.setText("未消费");
				break;
			case 3:// 已消费
				holder.tuan_arrow.setVisibility(View.GONE);
				holder.tuan_comment.setVisibility(View.VISIBLE);
				holder.tuan_pay.setVisibility(View.GONE);
				holder.state.setBackgroundResource(R.mipmap.order_used_icon);
				holder.state.setText("已消费");
				holder.tuan_state.setText("已消费");

				break;
			case 4:// 已退款
				holder.tuan_arrow.setVisibility(View.GONE);
				holder.tuan_comment.setVisibility(View.GONE);
				holder.tuan_pay.setVisibility(View.GONE);
				holder.state.setBackgroundResource(R.mipmap.order_refunded_icon);
				holder.state.setText("已退款");
				holder.tuan_state.setText("已退款");

				break;
			// Codes 5 and 6 each get their own icon and labels. Any other code hides all three
			// controls and sets the primary colour, but keeps the icon and labels from the
			// previous binding.
			default:// 退款中 / 退款审核不通过
				holder.tuan_arrow.setVisibility(View.GONE);
				holder.tuan_comment.setVisibility(View.GONE);
				holder.tuan_pay.setVisibility(View.GONE);
				if (order.getState() == 5) {

					holder.state.setBackgroundResource(R.mipmap.order_refunding_icon);
					holder.state.setText("退款中");
					holder.tuan_state.setText("退款中...");
				} else if (order.getState() == 6) {

					holder.state.setBackgroundResource(R.mipmap.order_refunded_icon);
					holder.state.setText("未退款");
					holder.tuan_state.setText("退款审核不通过...");
				}

				holder.tuan_state.setTextColor(res.getColor(R.color.colorPrimary));
				break;
			}

			holder.group_name.setText(order.getGroup_name());
			// For example, a buyer count of 2 shows "2张 |", and the price string follows "总价：￥".
			holder.tuan_number.setText(order.getBuyer_count() + "张 |");
			holder.tuan_price.setText("总价：￥" + order.getGroup_price());
			imageLoader.displayImage(order.getGroup_pic(), holder.tuan_img, options);

		}
	}

	@Override
	public int getItemCount() {
		return orderList == null ? 0 : orderList.size();
	}

	public class TuanListHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.group_name)
		public TextView group_name;

		@ViewInject(R.id.tuan_img_state)
		public TextView state;

		@ViewInject(R.id.tuan_number)
		public TextView tuan_number;

		@ViewInject(R.id.tuan_price)
		public TextView tuan_price;

		@ViewInject(R.id.tuan_state)
		public TextView tuan_state;
		@ViewInject(R.id.tuan_pay)
		public TextView tuan_pay;

		@ViewInject(R.id.tuan_comment)
		public TextView tuan_comment;

		@ViewInject(R.id.tuan_arrow)
		public ImageView tuan_arrow;

		@ViewInject(R.id.tuan_img)
		public ImageView tuan_img;

		public TuanListHolder(View view) {
			this(view, true);
		}

		public TuanListHolder(View view, boolean initHolder) {
			super(view);
			if (initHolder)
				x.view().inject(this, view);
		}
	}

}
