/*
 * Binds a RecyclerView of group-buy offers, each an Order, to cards showing name, prices, counts,
 * time range, picture and a coloured status badge. addContents appends to a list it creates on
 * first use, and clear empties it. Neither calls a notify method, so the caller must refresh the
 * adapter afterwards. onCreateViewHolder inflates one card layout, and onBindViewHolder passes the
 * Order at that position to the holder's setData. setData ends by calling the outer
 * showOrderState, which turns the numeric state into a label and a background.
 */
package com.torvevo.huairou.ui.o2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.Order;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreGroupBuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final String TAG = EcListItemAdapter.class.getSimpleName();

	private List<Order> contents;
	private Context mContext;

	public StoreGroupBuyListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Appends rather than replaces, so batches accumulate. A null argument still creates the empty
	 * list but adds nothing.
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
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_group_buy_list_item_layout, parent,
				false);
		return new StoreGroupBuyViewListHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof StoreGroupBuyViewListHolder) {
			((StoreGroupBuyViewListHolder) holder).setData(getItem(position));
		}
	}

	/**
	 * Returns null only while no list exists. Once addContents has run, any index is passed
	 * straight to List.get.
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

	public class StoreGroupBuyViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

		@ViewInject(R.id.tv_store_buy_title)
		public TextView groupName;

		@ViewInject(R.id.tv_store_buy_duration)
		public TextView timeduration;

		@ViewInject(R.id.tv_store_buy_price)
		public TextView groupPrice;

		@ViewInject(R.id.tv_store_buy_cost_price)
		public TextView originalPrice;

		@ViewInject(R.id.tv_store_buy_allnum)
		public TextView buyerCount;// 团购数量

		@ViewInject(R.id.iv_store_groupbuy_image)
		public ImageView groupPic;

		@ViewInject(R.id.tv_store_buy_costnum)
		public TextView buyerNum;// 已售

		@ViewInject(R.id.tv_store_buy_state)
		public TextView state;

		public StoreGroupBuyViewListHolder(View view) {
			super(view);
			x.view().inject(this, view);

		}

		public void setData(Order item) {

			groupName.setText(item.getGroup_name());
			groupPrice.setText(item.getGroup_price());
			originalPrice.setText("原价:" + item.getOriginal_price());
			buyerCount.setText("团购数量:" + item.getBuyer_count());
			buyerNum.setText("已售:" + item.getBuyer_num());
			timeduration.setText(item.getStart_time() + "~" + item.getEnd_time());
			// Loads the image named by getGroup_pic into groupPic using the shared display
			// options.
			imageLoader.displayImage(item.getGroup_pic(), groupPic, options);

			showOrderState(state, item.getState());

		}
	}

	/**
	 * Turns codes 1 to 5 into a label and a rounded background; for example, 4 gives 正进行 on the
	 * green shape. Any other code sets empty text and keeps whatever background the recycled view
	 * already had.
	 */
	private void showOrderState(TextView state, int stateCode) {
		String statename = "";
		switch (stateCode) {
		case 1:
			statename = "待审核";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_bule);
			break;
		case 2:
			statename = "审核未通过";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
			break;
		case 3:
			statename = "未开始";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
			break;
		case 4:
			statename = "正进行";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
			break;
		case 5:
			statename = "已过期";
			state.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
			break;

		default:
			break;
		}
		state.setText(statename);

	}
}
