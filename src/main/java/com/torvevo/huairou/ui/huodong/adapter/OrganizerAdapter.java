/*
 * Feeds the shared partner list with activity organizers, showing each organizer's name and
 * thumbnail; setOrganizers swaps in the whole list and redraws at once.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;

import com.torvevo.huairou.ui.huodong.bean.Organizers;

import java.util.List;

/**
 * 活动详情的承办方列表
 */
public class OrganizerAdapter extends PartnerAdapter<Organizers> {

	public OrganizerAdapter(Context context) {
		super(context);
	}

	public void setOrganizers(List<Organizers> organizers) {
		setItems(organizers);
	}

	@Override
	protected String getName(Organizers item) {
		return item.getOrganizerName();
	}

	@Override
	protected String getThumbnail(Organizers item) {
		return item.getOrganizerThumbnail();
	}
}
