/*
 * Vertical list adapter with one row per sponsor section; on every bind the row's
 * SponsorViewHolder gets the shared theme style and then that section's SponsorAll to fill itself.
 * Both setters only store their value, so call them before the adapter is attached, or call
 * notifyDataSetChanged afterwards.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.huodong.bean.SponsorAll;
import com.torvevo.huairou.ui.huodong.viewholder.SponsorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主办、赞助、承办的栏目列表，每栏一个 SponsorViewHolder（栏目名和两列的单位网格）
 */
public class SponsorRecycleAdapter extends RecyclerView.Adapter<SponsorViewHolder> {
	private Context context;
	private int themeStyle;
	private List<SponsorAll> sponsorAlls = new ArrayList<SponsorAll>();

	public SponsorRecycleAdapter(Context context) {
		this.context = context;
	}

	public void setThemeStyle(int themeStyle) {
		this.themeStyle = themeStyle;
	}

	public void setSponsorAlls(List<SponsorAll> sponsorAlls) {
		this.sponsorAlls = sponsorAlls;
	}

	@Override
	public SponsorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SponsorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huodong_sponsor_section, parent, false));
	}

	@Override
	public void onBindViewHolder(SponsorViewHolder holder, int position) {
		// The theme goes to the holder again on every bind, before setContent, since holders are
		// reused across rows.
		holder.setThemeStyle(themeStyle);
		holder.setContent(context, sponsorAlls.get(position));
	}

	@Override
	public int getItemCount() {
		return sponsorAlls == null ? 0 : sponsorAlls.size();
	}
}
