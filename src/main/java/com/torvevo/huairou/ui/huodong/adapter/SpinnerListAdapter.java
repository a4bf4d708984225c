package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.adapter.MyBaseAdapter;
import com.torvevo.huairou.ui.huodong.bean.GetCansaiFormData;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级联动的一级下拉：显示各选项的文字，选中项用当前主题色
 */
public class SpinnerListAdapter extends MyBaseAdapter {
	private List<GetCansaiFormData.OptionItem> list = new ArrayList<GetCansaiFormData.OptionItem>();
	private int selectposition;

	public SpinnerListAdapter(Context context) {
		super(context);
	}

	public void setList(List<GetCansaiFormData.OptionItem> list) {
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
	public GetCansaiFormData.OptionItem getItem(int position) {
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
		label.setText(getItem(position).getLabel());
		label.setTextColor(position == selectposition ? ViewUtils.getThemeColor(context).data : context.getResources().getColor(R.color.huodong_singleormul_text_color));
		return convertView;
	}
}
