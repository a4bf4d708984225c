/*
 * Base RecyclerView adapter that shows items as a thumbnail plus a name, with each subclass saying
 * how to read both from its own item type. A subclass's setter hands its list to setItems, which
 * swaps the list and redraws. onBindViewHolder then asks getName and getThumbnail for each row and
 * loads the image through the inherited imageLoader and options. Row taps go to the listener set
 * with setMyOnItemClickListener, and are dropped while none is set.
 */
package com.torvevo.huairou.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.huodong.view.MyOnItemClickListener;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情的主办方、赞助商、承办方列表共用：缩略图和名称，点击交给 MyOnItemClickListener
 */
public abstract class PartnerAdapter<T> extends RecyclerView.Adapter<PartnerAdapter.ViewHolder> implements ImageLoaderInterface {
	private Context context;
	private List<T> items = new ArrayList<T>();
	private MyOnItemClickListener myOnItemClickListener;

	public PartnerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the list object it is given rather than copying it; a null list is allowed and
	 * getItemCount treats it as empty.
	 */
	protected void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	protected abstract String getName(T item);

	protected abstract String getThumbnail(T item);

	public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
		this.myOnItemClickListener = myOnItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huodong_detail_partner, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		T item = items.get(position);
		holder.name.setText(getName(item));
		imageLoader.displayImage(getThumbnail(item), holder.icon, options);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myOnItemClickListener != null) {
					// Reads the holder's position when the tap happens, not the position it was
					// bound at, so the index still matches after rows move; RecyclerView gives -1
					// (NO_POSITION) for a row that is being removed.
					myOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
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
