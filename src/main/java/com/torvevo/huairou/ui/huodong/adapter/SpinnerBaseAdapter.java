/*
 * Base drop-down adapter that shows one text label per item, taken from the subclass's getLabel,
 * and colours the selected row in the theme colour. setList swaps the data and setSelectposition
 * marks a row, and both redraw at once. getView reuses a recycled row when one is passed in.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.adapter.MyBaseAdapter;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级联动下拉（一级 SpinnerListAdapter、二级 SpinnerSelectListAdapter）：显示各项的文字（getLabel），选中项用当前主题色
 */
public abstract class SpinnerBaseAdapter<T> extends MyBaseAdapter {
	private List<T> list = new ArrayList<T>();
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is coloured until another
	 * index is set.
	 */
	private int selectposition;

	public SpinnerBaseAdapter(Context context) {
		super(context);
	}

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSelectposition(int selectposition) {
		this.selectposition = selectposition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_huodong_spinner, parent, false);
		}
		TextView label = (TextView) convertView.findViewById(R.id.spinner_item_text);
		label.setText(getLabel(getItem(position)));
		// Every row gets a colour here, so a recycled row that was once highlighted goes back to
		// the normal text colour.
		label.setTextColor(position == selectposition ? ViewUtils.getThemeColor(context).data : context.getResources().getColor(R.color.huodong_singleormul_text_color));
		return convertView;
	}

	protected abstract String getLabel(T item);
}
