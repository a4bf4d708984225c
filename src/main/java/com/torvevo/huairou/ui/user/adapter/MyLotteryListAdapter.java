/*
 * Backs the user centre's lottery list with Content items. Pages are appended through addContents
 * and emptied with clear. Each row is inflated from mylottery_list_item and filled by
 * LottrryListHolder.setData with its item and the stored context.
 */
package com.torvevo.huairou.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.viewholder.LottrryListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心抽奖列表适配器
 */
public class MyLotteryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<Content> contents ;
	public static final String TAG = "MyLotteryListAdapter";
	public MyLotteryListAdapter(Context context) {
		this.mContext = context;
	}
	/**
	 * Creates the backing list on the first call, even when the argument is null. A null page adds
	 * nothing, and duplicates are kept as separate rows.
	 */
	public void addContents(List<Content> contents) {
		if (this.contents == null)
			this.contents = new ArrayList<Content>();
		if (contents != null)
			this.contents.addAll(contents);
	}
	/**
	 * Empties the list in place without notifying the RecyclerView, so the caller has to trigger a
	 * redraw.
	 */
	public void clear() {
		if (contents != null) {
			contents.clear();
		} 
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			                                          int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.mylottery_list_item, parent, false);
		return new LottrryListHolder(view);
	}
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LottrryListHolder) {
            ((LottrryListHolder) holder).setData(getItem(position), mContext);
        }
    }

	/**
	 * Returns null only before addContents has ever run. After that, a position that is out of
	 * range makes List.get throw.
	 */
	public Content getItem(int position) {
		if (contents != null)
			return contents.get(position);
		else
			return null;
	}
	@Override
	public int getItemCount() {
		if (contents != null)
			return contents.size();
		else
			return 0;
	}
}
