/*
 * Binds a flat list of columns to a RecyclerView, one item per column showing its image and name.
 * Images load through the imageLoader and options taken from ImageLoaderInterface. The view holder
 * binds its views with xUtils injection.
 */
package com.torvevo.huairou.ui.composite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MuColumnAdapter extends RecyclerView.Adapter implements
		ImageLoaderInterface {
	private LayoutInflater inflater;
	private List<Column> columns;

	public MuColumnAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Empties the list object that was given to setColumns, so the caller's list is emptied too;
	 * no change notification is sent.
	 */
	public void clear() {
		if (columns != null) {
			columns.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = inflater.inflate(R.layout.mul_column_list_item, null);
		return new ColumnViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Column column = getItem(position);
		ColumnViewHolder columnViewHolder = (ColumnViewHolder) holder;
		if (column != null) {
			
			  ViewUtils.setViewRate(columnViewHolder.rel_img,1,1); 
			 
			imageLoader.displayImage(column.getColumn_img(),
					columnViewHolder.column_img, options);
			columnViewHolder.column_name.setText(column.getName());
		}
	}

	/**
	 * Returns null only when no list was set; a position out of range still throws from the list.
	 */
	public Column getItem(int position) {
		if (columns != null) {
			return columns.get(position);
		}
		return null;
	}

	@Override
	public int getItemCount() {
		if (columns != null) {
			return columns.size();
		}
		return 0;
	}

	public List<Column> getColumns() {
		return columns;
	}

	/**
	 * Stores the reference without notifying, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	class ColumnViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.column_img)
		public ImageView column_img;
		@ViewInject(R.id.column_name)
		public TextView column_name;
		@ViewInject(R.id.rel_img)
		public LinearLayout rel_img;

		public ColumnViewHolder(View itemView) {
			super(itemView);
			// Fills the annotated fields by looking up their ids inside itemView.
			x.view().inject(this, itemView);
		}
	}
}
