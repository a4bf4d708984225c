// Stand-in for hongyangAndroid's flowlayout TagAdapter: the tags of a TagFlowLayout, the view of each, and
// the tags that start out selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

	interface OnDataChangedListener {
		void onChanged();
	}

	private final List<T> datas;
	private final Set<Integer> checkedPositions = new HashSet<Integer>();
	private OnDataChangedListener listener;

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	/** Selects these positions (and only these) and shows the tags again. */
	public void setSelectedList(int... positions) {
		checkedPositions.clear();
		if (positions != null) {
			for (int p : positions) {
				checkedPositions.add(p);
			}
		}
		notifyDataChanged();
	}

	public void notifyDataChanged() {
		if (listener != null) {
			listener.onChanged();
		}
	}

	Set<Integer> getPreCheckedList() {
		return checkedPositions;
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		this.listener = listener;
	}
}
