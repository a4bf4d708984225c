package com.torvevo.huairou.ui.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.adapter.MyBaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 多选题选项列表：按选项id记住勾选状态，按列表顺序给出已选项与“id,id”串。
 */
public class SurveyAnwserCheckBoxAdapter extends MyBaseAdapter {
	private List<Content> lists = new ArrayList<>();
	private Set<Integer> checkedIds = new HashSet<>();

	public SurveyAnwserCheckBoxAdapter(Context context) {
		super(context);
	}

	public void setLists(List<Content> lists) {
		this.lists = lists;
	}

	public boolean isItemChecked(int id) {
		return checkedIds.contains(id);
	}

	public void setItemChecked(int id, boolean checked) {
		if (checked) {
			checkedIds.add(id);
		} else {
			checkedIds.remove(id);
		}
	}

	/**
	 * 点过一个选项（选项id）后刷新列表
	 */
	public void notiaSelect(int id) {
		notifyDataSetChanged();
	}

	/**
	 * 已勾选的选项，按列表顺序
	 */
	public List<Content> getSelectedItem() {
		List<Content> selected = new ArrayList<>();
		if (lists != null) {
			for (Content item : lists) {
				if (checkedIds.contains(item.getId())) {
					selected.add(item);
				}
			}
		}
		return selected;
	}

	/**
	 * 已勾选选项的id，逗号分隔，如 "3,5"
	 */
	public String getSelectedStrIdItem() {
		StringBuilder sb = new StringBuilder();
		for (Content item : getSelectedItem()) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(item.getId());
		}
		return sb.toString();
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Content getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.survey_anwser_checkbox_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Content item = getItem(position);
		holder.title.setText(item.getQuestChar() + "、" + item.getTitle());
		boolean checked = isItemChecked(item.getId());
		holder.check.setImageResource(checked ? R.mipmap.survey_checkbox_checked : R.mipmap.survey_checkbox_normal);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_survey_anwser_title)
		TextView title;
		@ViewInject(R.id.iv_survey_anwser_check)
		ImageView check;

		ViewHolder(View view) {
			x.view().inject(this, view);
		}
	}
}
