/*
 * Binds a list of Content items to RecyclerView grid cells that show each item's title, and keeps
 * the bound item as the title view's tag. The click listener is handed to each ViewHolder when it
 * is built, so it must be set before the RecyclerView creates holders. Each cell's pre-draw
 * callback writes its measured height into the shared itemHeight, which callers read through
 * getItemHeight.
 */
package com.torvevo.huairou.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.search.activity.SearchActivity;

import java.util.List;

public class SearchGridAdapter extends RecyclerView.Adapter {
	private LayoutInflater inflater;
	private List<Content> keywords;
	/**
	 * Written by every cell's pre-draw listener, so it holds the height of whichever cell drew
	 * last, and 0 before any cell has drawn.
	 */
	private int itemHeight;
	private SearchActivity.ListClickListener onClistener;
	
	public int getItemHeight() {
		return itemHeight;
	}

	public SearchGridAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Stores the caller's list by reference and does not notify the RecyclerView, so call
	 * notifyDataSetChanged afterwards.
	 */
	public void setKeywords(List<Content> keywords) {
		this.keywords = keywords;
	}

	public void setOnClistener(SearchActivity.ListClickListener onClistener) {
		this.onClistener = onClistener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = inflater.inflate(R.layout.serach_gridview_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		Content k = keywords.get(position);
		viewHolder.title.setTag(k);
		viewHolder.title.setText(k.getTitle());
	}

	@Override
	public int getItemCount() {
		if (keywords != null) {
			return keywords.size();
		}
		return 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private TextView title;

		public ViewHolder(final View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.keyword_title);
			itemView.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							// Returning true lets the draw go ahead; the listener is never
							// removed, so the height is refreshed each time the cell draws.
							itemHeight = itemView.getMeasuredHeight();
							return true;
						}
					});
			if (onClistener != null) {
				title.setOnClickListener(onClistener);
			}
		}
	}
}
