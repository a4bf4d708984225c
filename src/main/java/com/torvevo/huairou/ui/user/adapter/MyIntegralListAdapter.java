/*
 * Backs a RecyclerView list of Integral records. Callers append pages with addContents and empty
 * the list with clear. Each row is inflated from item_userintegral and filled by
 * IntegralListHolder.setData with its item and the context given to the constructor.
 */
package com.torvevo.huairou.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Integral;
import com.torvevo.huairou.ui.viewholder.IntegralListHolder;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<Integral> contents ;
	public static final String TAG = "MyIntegralListAdapter";
	public MyIntegralListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * The list is created on the first call, even when the argument is null. Before that call
	 * getItemCount reports 0 and getItem returns null.
	 */
	public void addContents(List<Integral> contents) {
		if (this.contents == null)
			this.contents = new ArrayList<Integral>();
		if (contents != null)
			this.contents.addAll(contents);
	}

	/**
	 * Neither this method nor addContents calls a notify method, so the caller must refresh the
	 * RecyclerView after changing the list.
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
				R.layout.item_userintegral, parent, false);
		return new IntegralListHolder(view);
	}

	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof IntegralListHolder) {
            ((IntegralListHolder) holder).setData(getItem(position), mContext);
        }
    }

	/**
	 * Returns null only while no list exists. Once the list exists, a position outside its size
	 * makes List.get throw IndexOutOfBoundsException.
	 */
	public Integral getItem(int position) {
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
