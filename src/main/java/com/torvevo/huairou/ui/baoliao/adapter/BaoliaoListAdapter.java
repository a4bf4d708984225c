/*
 * Shows reports in a RecyclerView, where each row gets the text, time, optional address and at
 * most one image. Rows come from an internal list that setContentList appends to and removeAllList
 * empties. Neither of these calls notify, so the caller must call notifyDataSetChanged afterwards,
 * as UploadedFragment does after each page.
 */
package com.torvevo.huairou.ui.baoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料列表: 文字、时间、地址, 有图片时显示第一张
 */
public class BaoliaoListAdapter extends RecyclerView.Adapter<BaoliaoListAdapter.ViewHolder> implements ImageLoaderInterface {

	private Context context;
	/**
	 * Owned by the adapter; setContentList copies the caller's elements in with addAll, so later
	 * changes to the caller's list do not show here.
	 */
	private List<BaoliaoContent> contentList = new ArrayList<BaoliaoContent>();

	public BaoliaoListAdapter(Context context) {
		this.context = context;
	}

	public void removeAllList() {
		contentList.clear();
	}

	/**
	 * 追加到列表末尾; null 不加
	 */
	public void setContentList(List<BaoliaoContent> list) {
		if (list != null) {
			contentList.addAll(list);
		}
	}

	/**
	 * Returns null for an index outside 0..size-1 instead of throwing, so any position can be
	 * passed.
	 */
	public Object getItem(int position) {
		if (position < 0 || position >= contentList.size()) {
			return null;
		}
		return contentList.get(position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.baoliao_list_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		BaoliaoContent content = contentList.get(position);
		// Falls back to the title when the message is null or empty.
		holder.msg.setText(TextUtils.isEmpty(content.getMessage()) ? content.getTitle() : content.getMessage());
		holder.time.setText(content.getTime());
		holder.address.setText(content.getAddress());
		holder.address.setVisibility(content.hasAddress() ? View.VISIBLE : View.GONE);
		// The first entry of the image list wins over the single imgUrl; for example, the list
		// [a.jpg, b.jpg] shows a.jpg and imgUrl is ignored.
		String img = content.hasImgList() ? content.getImgUrlList().get(0) : content.getImgUrl();
		// Visibility is set in both branches because holders are reused; otherwise a row without
		// an image could keep showing the previous row's picture.
		if (TextUtils.isEmpty(img)) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			imageLoader.displayImage(img, holder.image, options);
		}
	}

	@Override
	public int getItemCount() {
		return contentList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView msg;
		TextView time;
		TextView address;
		ImageView image;

		ViewHolder(View itemView) {
			super(itemView);
			msg = (TextView) itemView.findViewById(R.id.baoliao_item_msg);
			time = (TextView) itemView.findViewById(R.id.baoliao_item_time);
			address = (TextView) itemView.findViewById(R.id.baoliao_item_address);
			image = (ImageView) itemView.findViewById(R.id.baoliao_item_image);
		}
	}
}
