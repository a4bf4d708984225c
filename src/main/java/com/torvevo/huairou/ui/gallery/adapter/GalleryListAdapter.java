/*
 * Feeds a RecyclerView with gallery Content entries, drawing every row with one layout picked from
 * the column's template style. addContents appends batches of content and clear empties them;
 * neither notifies, so the caller must call notifyDataSetChanged afterwards. setTemplateStyle must
 * run before the first view is created, because onCreateViewHolder reads templateStyle and ignores
 * viewType. onBindViewHolder then fills each row according to the holder class that
 * onCreateViewHolder produced.
 */
package com.torvevo.huairou.ui.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.ColumnTemplateStyleData;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.gallery.viewholder.GalleryOneImageViewHolder;
import com.torvevo.huairou.ui.gallery.viewholder.GalleryThreeImageViewHolder;
import com.torvevo.huairou.ui.viewholder.GalleryViewHolder;
import com.torvevo.huairou.ui.viewholder.ImagesViewHolder;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class GalleryListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		ImageLoaderInterface {

	private Context mContext;
	private List<Content> imgList;
	private LayoutInflater mInflater;
	private ColumnTemplateStyleData templateStyle;

	public GalleryListAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null batch is ignored; the backing list is created on the first non-null batch, so
	 * getItemCount stays 0 until then.
	 */
	public void addContents(List<Content> contents) {
		if (contents == null) {
			return;
		}
		if (imgList == null) {
			imgList = new ArrayList<Content>();
		}

		imgList.addAll(contents);
	}

	public void clear() {
		if (imgList != null) {
			imgList.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		// The theme code alone decides the layout, so all rows share it: 161 and 162 both give a
		// GalleryThreeImageViewHolder on different layouts, 163 a GalleryOneImageViewHolder, 160
		// an ImagesViewHolder, and any other code the GalleryViewHolder fallback.
		if (StyleType.typeTheme(templateStyle.getGallery()) == 161) {
			View mItemView = mInflater.inflate(
					R.layout.base_gallery_list_item_big_right, parent, false);
			return new GalleryThreeImageViewHolder(mItemView);
		} else if (StyleType.typeTheme(templateStyle.getGallery()) == 162) {
			View mItemView = mInflater.inflate(
					R.layout.base_gallery_list_item_big_left, parent, false);
			return new GalleryThreeImageViewHolder(mItemView);
		} else if (StyleType.typeTheme(templateStyle.getGallery()) == 163) {
			View mItemView = mInflater.inflate(R.layout.base_gallery_list_item_new, parent, false);
			return new GalleryOneImageViewHolder(mItemView);
		} else if (StyleType.typeTheme(templateStyle.getGallery()) == 160) {
			View mItemView = mInflater.inflate(R.layout.base_photoset_item, parent, false);
			return new ImagesViewHolder(mItemView);
		} else {
			View mItemView = mInflater
					.inflate(R.layout.base_gallery_list_complete_item, parent, false);
			return new GalleryViewHolder(mItemView);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Content item = imgList.get(position);
		if (holder != null) {
			// Marks each bound holder as not recyclable, so the RecyclerView will not reuse it for
			// another position.
			holder.setIsRecyclable(false);
		}
		// Each branch matches one holder type built in onCreateViewHolder; ImagesViewHolder is
		// filled through setData rather than setContent.
		if (holder instanceof GalleryViewHolder) {
			((GalleryViewHolder) holder).setContent(item, mContext);
		} else if(holder instanceof GalleryThreeImageViewHolder){			
			((GalleryThreeImageViewHolder) holder).setContent(item, mContext);
		} else if(holder instanceof GalleryOneImageViewHolder){
			((GalleryOneImageViewHolder) holder).setContent(item, mContext);
		} else if(holder instanceof ImagesViewHolder){
			((ImagesViewHolder) holder).setData(item, mContext);
		}
	}

	@Override
	public int getItemCount() {
		if (imgList != null) {
			return imgList.size();
		}
		return 0;
	}

	public Content getItem(int pos) {
		// Only a missing list yields null; the index goes straight to the list.
		if (imgList != null) {
			return imgList.get(pos);
		}
		return null;
	}

	public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
		// A null style becomes a fresh default instance, so once this has run onCreateViewHolder
		// always has an object to read.
		if (templateStyle == null) {
			templateStyle = new ColumnTemplateStyleData();
		}
		this.templateStyle = templateStyle;
	}

}
