/*
 * Image single-choice adapter: rows come from the parent with a grid layout and radio icons, and
 * each row also loads the option's data-path image.
 */
package com.torvevo.huairou.ui.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.GlideUtils;

/**
 * 图片单选题：宫格显示选项图片与“A、选项”，选中项打勾。
 */
public class SurveyAnwserSingleGridAdapter extends SurveyAnwserSingleListAdapter {

	public SurveyAnwserSingleGridAdapter(Context context) {
		super(context, R.layout.survey_anwser_single_grid_item, R.mipmap.survey_radio_checked, R.mipmap.survey_radio_normal);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent inflates or reuses the row and binds the title and tick; the image view is
		// then looked up in that same view, so the grid layout must contain
		// iv_survey_anwser_image.
		convertView = super.getView(position, convertView, parent);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_survey_anwser_image);
		GlideUtils.loaderImage(context, getItem(position).getDataPath(), image);
		return convertView;
	}
}
