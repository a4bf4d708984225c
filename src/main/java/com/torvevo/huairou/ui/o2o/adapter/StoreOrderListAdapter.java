/*
 * Binds a RecyclerView of store orders to detail cards showing order number, product name, member,
 * quantity, price, up to three timestamps and a status badge. addContents appends to a list it
 * creates on first use, and clear empties it. Neither notifies, so the caller must refresh the
 * adapter after each. Each bind passes the Order at that position to the holder's setData, which
 * writes labelled text, hides any missing timestamp and finishes with showOrderState.
 */
package com.torvevo.huairou.ui.o2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.Order;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final String TAG = EcListItemAdapter.class.getSimpleName();

	private List<Order> contents;
	private Context mContext;

	public StoreOrderListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Existing items are kept. A null argument still creates the empty list but adds nothing.
	 */
	public void addContents(List<Order> contents) {
		if (this.contents == null) {
			this.contents = new ArrayList<Order>();
		}
		if (contents != null)
			this.contents.addAll(contents);
	}

	public void clear() {
		if (this.contents != null) {
			this.contents.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_group_buy_list_item_detail_layout,
				parent, false);
		return new StoreGroupBuyViewListHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof StoreGroupBuyViewListHolder) {
			((StoreGroupBuyViewListHolder) holder).setData(getItem(position));
		}
	}

	/**
	 * Returns null only while no list exists; otherwise any index goes straight to List.get.
	 */
	public Order getItem(int position) {
		if (this.contents != null) {
			return this.contents.get(position);
		}
		return null;
	}

	@Override
	public int getItemCount() {
		if (this.contents != null) {
			return this.contents.size();
		}
		return 0;
	}

	/**
	 * The constructor fills these fields through xUtils injection from the detail layout's ids.
	 */
	public class StoreGroupBuyViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

		@ViewInject(R.id.tv_store_buy_name)
		public TextView groupName;

		@ViewInject(R.id.tv_store_buy_verify_code)
		public TextView orderOut;

		@ViewInject(R.id.tv_store_buy_username)
		public TextView memberName;

		@ViewInject(R.id.tv_store_buy_num)
		public TextView number;// 数量

		@ViewInject(R.id.tv_store_buy_price)
		public TextView price;

		@ViewInject(R.id.tv_store_buy_state)
		public TextView state;

		@ViewInject(R.id.tv_store_buy_refund_time)
		public TextView tvrefundTime;

		@ViewInject(R.id.tv_store_buy_add_time)
		public TextView tvaddTime;

		@ViewInject(R.id.tv_store_buy_use_time)
		public TextView tvuseTime;

		public StoreGroupBuyViewListHolder(View view) {
			super(view);
			x.view().inject(this, view);

		}

		public void setData(Order item) {

			// The order number is shown as is, while the other fields get a Chinese label with a
			// full-width colon.
			orderOut.setText(item.getOrder_sn());
			groupName.setText("名称：" + item.getGroup_name());
			memberName.setText("会员名称：" + item.getMember_name());
			number.setText("数量：" + item.getBuyer_num());
			price.setText("价格：" + item.getGroup_price());

			// Each timestamp row is shown only when its string is non-empty and not the literal
			// "0". Visibility is set on both branches because a recycled card may still show a row
			// from a previous order. Example: a use time of "0" hides tvuseTime, and any other
			// non-empty string shows it after the 消费时间 prefix.
			final String strAddTime = item.getAdd_time();
			final String strUseTime = item.getUse_time();
			final String strRefundTime = item.getRefund_time();
			if (TextUtils.isEmpty(strAddTime) || strAddTime.equals("0")) {

				tvaddTime.setVisibility(View.GONE);
			} else {
				tvaddTime.setText("下单时间：" + strAddTime);
				tvaddTime.setVisibility(View.VISIBLE);

			}

			if (TextUtils.isEmpty(strUseTime) || strUseTime.equals("0")) {

				tvuseTime.setVisibility(View.GONE);
			} else {
				tvuseTime.setText("消费时间：" + strUseTime);
				tvuseTime.setVisibility(View.VISIBLE);

			}

			if (TextUtils.isEmpty(strRefundTime) || strRefundTime.equals("0")) {

				tvrefundTime.setVisibility(View.GONE);
			} else {
				tvrefundTime.setText("退款时间：" + strRefundTime);
				tvrefundTime.setVisibility(View.VISIBLE);

			}

			showOrderState(state, item.getState());

		}
	}

	/**
	 * Turns codes 1 to 4 into a label and a rounded background; for example, 3 gives 已退款 on the
	 * red shape. Other codes set empty text and keep the background the view already had.
	 */
	private void showOrderState(TextView state, int stateCode) {
		String statename = "";
		switch (stateCode) {

		case 1:
			statename = "未消费";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
			break;
		case 2:
			statename = "已消费";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
			break;
		case 3:
			statename = "已退款";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
			break;
		case 4:
			statename = "部分消费";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_bule);
			break;

		default:
			break;
		}
		state.setText(statename);

	}
}
