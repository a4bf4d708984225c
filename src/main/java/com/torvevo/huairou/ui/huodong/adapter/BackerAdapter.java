/*
 * Feeds the shared partner list with activity backers, showing each backer's name and thumbnail;
 * setBackers swaps in the whole list and redraws at once.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;

import com.torvevo.huairou.ui.huodong.bean.BackerItem;

import java.util.List;

/**
 * 活动详情的赞助商列表
 */
public class BackerAdapter extends PartnerAdapter<BackerItem> {

	public BackerAdapter(Context context) {
		super(context);
	}

	public void setBackers(List<BackerItem> backers) {
		setItems(backers);
	}

	@Override
	protected String getName(BackerItem item) {
		return item.getBackerName();
	}

	@Override
	protected String getThumbnail(BackerItem item) {
		return item.getBackerThumbnail();
	}
}
