/*
 * Fills a ListView with order codes, one row per Order, showing each code and whether it has been
 * used. getView reads the code string and its state string from each Order. State "2" greys the
 * badge and strikes through the code, and state "1" shows a yellow badge with plain text. setList
 * keeps the caller's list by reference, so clearlist empties that same list.
 */
package com.torvevo.huairou.ui.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.Order;

import java.util.List;

public class StoreOrderPwsAdapter extends BaseAdapter {
	private Context context;
	private List<Order> list;

	public StoreOrderPwsAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<Order> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list != null) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Order itembean = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.store_order_pws_list_item_layout, null);

			holder = new ViewHolder();

			holder.tvorderCode = (TextView) convertView
					.findViewById(R.id.tv_store_order_code);
			holder.tvorderState = (TextView) convertView
					.findViewById(R.id.tv_store_order_state);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Strike-through and background are cleared before the branch because a recycled row may
		// carry them from a used code. Without this, an unused or unknown code could appear struck
		// out.
		String state_ = "";
		holder.tvorderCode.setText(itembean.getOrder_pwd_num());
		holder.tvorderCode.getPaint().setFlags(holder.tvorderCode.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvorderState.setBackgroundResource(0);
		// An empty code, or a state other than "1" or "2", leaves the badge with empty text and no
		// background. Example: state "2" shows 已使用 on grey with the code struck through.
		if (!TextUtils.isEmpty(itembean.getOrder_pwd_num())) {
			holder.tvorderCode.setText(itembean.getOrder_pwd_num());
			if ("2".equals(itembean.getOrder_pwd_state())) {

				state_ = "已使用";
				holder.tvorderState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
				holder.tvorderCode.getPaint().setFlags(holder.tvorderCode.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
			} else if ("1".equals(itembean.getOrder_pwd_state())) {

				state_ = "未使用";
				holder.tvorderCode.getPaint().setFlags(holder.tvorderCode.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

				holder.tvorderState.setBackgroundResource(R.drawable.common_round_shape_store_order_state_yellow);
			}

		}
		holder.tvorderState.setText(state_);
		return convertView;
	}

	public void clearlist() {
		if (list != null && list.isEmpty() == false) {

			list.clear();

		}

	}

	private class ViewHolder {

		private TextView tvorderCode;
		private TextView tvorderState;

	}

}
