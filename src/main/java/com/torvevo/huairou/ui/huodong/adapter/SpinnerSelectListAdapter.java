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
 * 多级联动的二级下拉：显示所选一级选项下的各子项，选中项用当前主题色
 */
public class SpinnerSelectListAdapter extends MyBaseAdapter {
	private List<GetCansaiFormData.OptionRelativeChildren> list = new ArrayList<GetCansaiFormData.OptionRelativeChildren>();
	private int selectposition;

	public SpinnerSelectListAdapter(Context context) {
		super(context);
	}

	public void setList(List<GetCansaiFormData.OptionRelativeChildren> list) {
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
	public GetCansaiFormData.OptionRelativeChildren getItem(int position) {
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
		label.setText(getItem(position).getRelatedOption());
		label.setTextColor(position == selectposition ? ViewUtils.getThemeColor(context).data : context.getResources().getColor(R.color.huodong_singleormul_text_color));
		return convertView;
	}
}
