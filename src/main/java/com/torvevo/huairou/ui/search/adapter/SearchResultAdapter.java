/*
 * Feeds search results of mixed kinds into a RecyclerView and picks a layout and ViewHolder class
 * from each Content's type. getItemViewType turns the type into an int, onCreateViewHolder turns
 * it back with Content.Type.valueOf, and onBindViewHolder dispatches on the holder's class to pass
 * the item and context to its setData. Results accumulate in a private list across setContents
 * calls until clearList empties it.
 */
package com.torvevo.huairou.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.viewholder.ImagesViewHolder;
import com.torvevo.huairou.ui.viewholder.NewsSearchViewHolder;
import com.torvevo.huairou.ui.viewholder.SpecialViewHolder;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface{
	private List<Content> contents;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Appends rather than replaces, so loading two pages of 10 results leaves 20 items. The
	 * elements are copied into an internal list, so later changes to the argument do not reach the
	 * adapter, and the view is not notified.
	 */
	public void setContents(List<Content> contents) {
		if (this.contents == null) {
			this.contents = new ArrayList<Content>();
		}
		this.contents.addAll(contents);
	}

	public void clearList() {
		if (contents != null && contents.size() > 0) {
			contents.clear();
		}
	}

	public int size() {
		if (contents != null) {
			return contents.size();
		}
		return 0;
	}

	public SearchResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		// RecyclerView asks only for positions below getItemCount, so contents is non-null
		// whenever this runs.
		return contents.get(position).getType().value();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		switch (Content.Type.valueOf(viewType)) {
		case GALLERY:
			View photosetView = inflater.inflate(
					R.layout.base_photoset_item, null);
			return new ImagesViewHolder(photosetView);
		case SPECIAL:
			View specialTopic = inflater.inflate(
					R.layout.base_special_item, null);
			return new SpecialViewHolder(specialTopic);
		// Plain news and every other type share the search news layout.
		default:
			View commonNews = inflater.inflate(
					R.layout.search_base_news_item, null);
			return new NewsSearchViewHolder(commonNews);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof NewsSearchViewHolder) {
			((NewsSearchViewHolder) holder).setData(getItem(position), context);
		} else if (holder instanceof ImagesViewHolder) {
			((ImagesViewHolder) holder).setData(getItem(position), context);
		} else if (holder instanceof SpecialViewHolder) {
			((SpecialViewHolder) holder).setData(getItem(position), context);
		}
	}

	public Content getItem(int position) {
		if (contents != null) {
			return contents.get(position);
		}
		return null;
	}

	@Override
	public int getItemCount() {
		if (contents != null) {
			return contents.size();
		}
		return 0;
	}

}
