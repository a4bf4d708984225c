/*
 * Grid adapter for the units of one sponsor section, each cell showing a thumbnail and a name
 * loaded through the inherited image loader. Set the theme style and the list before the grid
 * first draws, since neither setter redraws. A cell whose inner_name is null is a blank filler
 * that stays empty and ignores taps. Any other cell opens its link in a web page when tapped, or
 * shows a notice when it has no link.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.adapter.MyBaseAdapter;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.HuodongBlueModelDetailActivity;
import com.torvevo.huairou.ui.huodong.bean.SponsorAll;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一栏里的各家单位（缩略图和名称）；点击打开其链接，无链接时提示。
 * 补齐用的空项不显示内容也不响应点击。蓝色模板下名称用当前主题色
 */
public class SponsorItemAdapter extends MyBaseAdapter implements ImageLoaderInterface {
	private int themeStyle;
	private List<SponsorAll> sponsorAllList = new ArrayList<SponsorAll>();

	public SponsorItemAdapter(Context context) {
		super(context);
	}

	public void setThemeStyle(int themeStyle) {
		this.themeStyle = themeStyle;
	}

	public void setSponsorAllList(List<SponsorAll> sponsorAllList) {
		this.sponsorAllList = sponsorAllList;
	}

	@Override
	public int getCount() {
		return sponsorAllList == null ? 0 : sponsorAllList.size();
	}

	@Override
	public SponsorAll getItem(int position) {
		return sponsorAllList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_huodong_detail_partner, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.partner_icon);
		TextView name = (TextView) convertView.findViewById(R.id.partner_name);
		final SponsorAll item = getItem(position);
		// Recycled views keep their old content, so the filler branch clears the icon, the name
		// and the click listener one by one.
		if (item.getInner_name() == null) {
			icon.setVisibility(View.INVISIBLE);
			name.setText("");
			convertView.setOnClickListener(null);
			return convertView;
		}
		icon.setVisibility(View.VISIBLE);
		name.setText(item.getInner_name());
		// The colour only changes for the blue theme; otherwise the text keeps whatever colour the
		// view already has, which for a recycled view may be one set by an earlier blue binding.
		if (themeStyle == HuodongBlueModelDetailActivity.Theme_BLUE) {
			name.setTextColor(ViewUtils.getThemeColor(context).data);
		}
		imageLoader.displayImage(item.getInner_Thumbnail(), icon, options);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = item.getInner_URL();
				// Null, empty and whitespace-only links all count as missing, e.g. a link of three
				// spaces shows the notice; a real link with spaces around it is trimmed before
				// opening.
				if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
					ToastUtils.showToast("暂无信息");
				} else {
					// The context is cast to Activity here, so this adapter has to be built with
					// an Activity as its context.
					OpenHandler.openWeb((Activity) context, url.trim());
				}
			}
		});
		return convertView;
	}
}
