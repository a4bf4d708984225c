/*
 * Feeds the shared partner list with activity hosts, showing each entry's sponsor name and
 * thumbnail; setSponsorList swaps in the whole list and redraws at once.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;

import com.torvevo.huairou.bean.SponsorUrlListItem;

import java.util.List;

/**
 * 活动详情的主办方列表
 */
public class SponsorAdapter extends PartnerAdapter<SponsorUrlListItem> {

	public SponsorAdapter(Context context) {
		super(context);
	}

	public void setSponsorList(List<SponsorUrlListItem> sponsorList) {
		setItems(sponsorList);
	}

	@Override
	protected String getName(SponsorUrlListItem item) {
		return item.getSponsor();
	}

	@Override
	protected String getThumbnail(SponsorUrlListItem item) {
		return item.getSponsorThumbnail();
	}
}
