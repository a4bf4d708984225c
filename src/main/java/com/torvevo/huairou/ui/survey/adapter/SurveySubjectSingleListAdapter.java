/*
 * Lists survey subjects as plain rows, each showing a Content's main body name. The caller sets
 * the list, and a null list shows nothing.
 */
package com.torvevo.huairou.ui.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.adapter.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷主体列表：每行一个主体名称。
 */
public class SurveySubjectSingleListAdapter extends MyBaseAdapter {
	private List<Content> lists = new ArrayList<>();

	public SurveySubjectSingleListAdapter(Context context) {
		super(context);
	}

	public void setLists(List<Content> lists) {
		// Replaces the list reference without refreshing, so callers notify afterwards.
		this.lists = lists;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.survey_subject_single_list_item, parent, false);
		}
		// Looked up on every bind because no holder is kept; recycled rows are rebound, not
		// reinflated.
		TextView name = (TextView) convertView.findViewById(R.id.tv_survey_subject_name);
		name.setText(getItem(position).getMainbodyName());
		return convertView;
	}
}
