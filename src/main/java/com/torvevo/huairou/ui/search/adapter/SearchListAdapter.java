/*
 * Shows KeyWord entries as RecyclerView text rows and puts each bound KeyWord into the title's
 * tag, where a click handler given that view can read it. The listener is attached inside the
 * ViewHolder constructor, so setOnClistener has to run before rows are created, and rows built
 * earlier stay without it. setKeyWordlist and clearList work on the caller's list directly and do
 * not notify the RecyclerView.
 */
package com.torvevo.huairou.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.KeyWord;
import com.torvevo.huairou.ui.search.activity.SearchActivity;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter {
	private List<KeyWord> keyWordlist;
	private LayoutInflater inflater;
	private SearchActivity.ListClickListener onClistener;

	public void setKeyWordlist(List<KeyWord> keyWordlist) {
		this.keyWordlist = keyWordlist;
	}

	public SearchListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnClistener(SearchActivity.ListClickListener onClistener) {
		this.onClistener = onClistener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.serach_listview_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		KeyWord k = keyWordlist.get(position);
		viewHolder.title.setTag(k);
		viewHolder.title.setText(k.getWord());
	}

	@Override
	public int getItemCount() {
		if (keyWordlist != null) {
			return keyWordlist.size();
		}
		return 0;
	}

	public void clearList() {
		// A list that is empty or was never set is left alone.
		if (keyWordlist != null && keyWordlist.size() > 0) {
			keyWordlist.clear();
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private TextView title;

		public ViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
			if (onClistener != null) {
				title.setOnClickListener(onClistener);
			}
		}
	}
}
