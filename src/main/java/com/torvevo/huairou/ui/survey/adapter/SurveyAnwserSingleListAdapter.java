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
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单选题选项列表：每行“A、选项”，选中项（notiaSelect 传入的选项id）打勾。
 */
public class SurveyAnwserSingleListAdapter extends MyBaseAdapter {
	private List<Content> lists = new ArrayList<>();
	private int selectId = -1;

	public SurveyAnwserSingleListAdapter(Context context) {
		super(context);
	}

	public void setLists(List<Content> lists) {
		this.lists = lists;
	}

	/**
	 * 选中一个选项（选项id），刷新列表
	 */
	public void notiaSelect(int id) {
		selectId = id;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.survey_anwser_single_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Content item = getItem(position);
		holder.title.setText(item.getQuestChar() + "、" + item.getTitle());
		holder.check.setImageResource(item.getId() == selectId ? R.mipmap.survey_radio_checked : R.mipmap.survey_radio_normal);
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
