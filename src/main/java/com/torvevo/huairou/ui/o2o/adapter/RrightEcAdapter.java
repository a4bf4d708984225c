/*
 * Shows a list of EcAllBean titles in a ListView, one TextView row each, with at most one row
 * painted red and the rest grey. The caller registers a first position with setFirsitposition and
 * then calls notifyDataSetChed with a position and the row to select. The red colour appears only
 * when that position equals the registered one. setList keeps the caller's list by reference, so
 * clearlist empties that same list and nothing redraws until the caller notifies.
 */
package com.torvevo.huairou.ui.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.EcAllBean;

import java.util.List;

public class RrightEcAdapter extends BaseAdapter {
	private Context context;
	private List<EcAllBean> list;

	/**
	 * Only notifyDataSetChed sets this; together with selectposition it decides which row is red.
	 */
	private boolean selectFlag = false;
	private int selectposition = -1;
	private int firsitposition;

	public RrightEcAdapter(Context context) {
		this.context = context;

	}

	public void setList(List<EcAllBean> list) {
		this.list = list;
	}

	/**
	 * 第一个item的位置
	 * 
	 * @param firsitposition
	 */
	public void setFirsitposition(int firsitposition) {
		this.firsitposition = firsitposition;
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

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_listview_item, null);

			holder.nameTV = (TextView) convertView
					.findViewById(R.id.right_item_name);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// 设置值
		holder.nameTV.setText(list.get(position).getTitlt());
		// The colour is set on both branches because a recycled row may still be red from an
		// earlier position. Example: with firsitposition 3, notifyDataSetChed(3, 2) turns row 2
		// red, while notifyDataSetChed(5, 2) leaves every row grey.
		if (selectposition == position && selectFlag) {

			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
		} else {

			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_hui));

		}

		return convertView;
	}

	public class ViewHolder {
		TextView nameTV;

	}

	public void notifyDataSetChed(int position, int selectposition) {
		this.selectposition = selectposition;
		if (firsitposition == position) {

			selectFlag = true;
		} else {

			selectFlag = false;
		}
		notifyDataSetChanged();
	}

	public void clearlist() {

		if (list != null) {
			list.clear();
		}

	}

}
