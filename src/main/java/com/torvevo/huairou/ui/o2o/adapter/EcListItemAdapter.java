/*
 * RecyclerView adapter that binds each EcAllBean's titlt and num into a right_listview_item row.
 */
package com.torvevo.huairou.ui.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.EcAllBean;

import java.util.List;

/**
 * 商家列表：每行商家名称和数量.
 */
public class EcListItemAdapter extends RecyclerView.Adapter<EcListItemAdapter.EcItemHolder> {

	private List<EcAllBean> list;

	/**
	 * Only swaps the reference; if the adapter is already attached, the caller must notify it to
	 * redraw.
	 */
	public void setList(List<EcAllBean> list) {
		this.list = list;
	}

	@Override
	public EcItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new EcItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.right_listview_item, parent, false));
	}

	@Override
	public void onBindViewHolder(EcItemHolder holder, int position) {
		holder.name.setText(list.get(position).getTitlt());
		// num is a String, so setText shows it as text rather than treating it as a resource id.
		holder.num.setText(list.get(position).getNum());
	}

	@Override
	public int getItemCount() {
		// A list that was never set counts as zero rows.
		return list == null ? 0 : list.size();
	}

	class EcItemHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView num;

		EcItemHolder(View view) {
			super(view);
			name = (TextView) view.findViewById(R.id.right_item_name);
			num = (TextView) view.findViewById(R.id.right_item_num);
		}
	}
}
