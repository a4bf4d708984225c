package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.huodong.bean.BackerItem;
import com.torvevo.huairou.ui.huodong.view.MyOnItemClickListener;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情的赞助商列表：缩略图和名称，点击交给 MyOnItemClickListener
 */
public class BackerAdapter extends RecyclerView.Adapter<BackerAdapter.ViewHolder> implements ImageLoaderInterface {
	private Context context;
	private List<BackerItem> backers = new ArrayList<BackerItem>();
	private MyOnItemClickListener myOnItemClickListener;

	public BackerAdapter(Context context) {
		this.context = context;
	}

	public void setBackers(List<BackerItem> backers) {
		this.backers = backers;
		notifyDataSetChanged();
	}

	public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
		this.myOnItemClickListener = myOnItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huodong_detail_partner, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		BackerItem item = backers.get(position);
		holder.name.setText(item.getBackerName());
		imageLoader.displayImage(item.getBackerThumbnail(), holder.icon, options);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myOnItemClickListener != null) {
					myOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return backers == null ? 0 : backers.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView name;

		ViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.partner_icon);
			name = (TextView) itemView.findViewById(R.id.partner_name);
		}
	}
}
