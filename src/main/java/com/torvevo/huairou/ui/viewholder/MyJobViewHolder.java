/*
 * Holds the views of one job list row for the adapter to fill directly. The constructor looks them
 * up once with findViewById instead of annotation injection.
 */
package com.torvevo.huairou.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;

/**
 * 招聘 / 求职列表的一行（my_job_item）：整行、标题、日期、发布人、图标.
 */
public class MyJobViewHolder extends RecyclerView.ViewHolder {
	/**
	 * This is the row itself, so a listener set here covers the whole item.
	 */
	public View jobItemLinearLayout;
	public TextView jobTitle;
	/**
	 * Holds the date view, job_item_date.
	 */
	public TextView jobData;
	public TextView jobName;
	public ImageView jobIcon;

	public MyJobViewHolder(View itemView) {
		super(itemView);
		jobItemLinearLayout = itemView;
		jobTitle = (TextView) itemView.findViewById(R.id.job_item_title);
		jobData = (TextView) itemView.findViewById(R.id.job_item_date);
		jobName = (TextView) itemView.findViewById(R.id.job_item_name);
		jobIcon = (ImageView) itemView.findViewById(R.id.job_item_icon);
	}
}
