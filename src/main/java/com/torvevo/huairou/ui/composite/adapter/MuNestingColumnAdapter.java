/*
 * Shows columns as titled sections in a RecyclerView, each section holding a GridView of that
 * column's child columns. Binding a section builds a new GridAdapter over the child list and a
 * click listener over the same list, so grid positions map straight to child columns. Tapping a
 * child with a non-zero id opens MultipleColumnListActivity and passes the child column under the
 * extra key "column".
 */
package com.torvevo.huairou.ui.composite.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.ui.composite.MultipleColumnListActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MuNestingColumnAdapter extends RecyclerView.Adapter implements
		ImageLoaderInterface {
	private LayoutInflater inflater;
	private List<Column> columns;
	private Context context;

	public MuNestingColumnAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Empties the caller's own list in place and sends no change notification.
	 */
	public void clear() {
		if (columns != null) {
			columns.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = inflater.inflate(R.layout.mul_column_section, null);
		return new ColumnViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Column column = getItem(position);
		ColumnViewHolder columnViewHolder = (ColumnViewHolder) holder;
		// Holders are marked not recyclable, so RecyclerView does not rebind them to other
		// positions. Each bind still creates a new grid adapter and listener.
		columnViewHolder.setIsRecyclable(false);
		if (column != null) {
			columnViewHolder.column_name.setText(column.getName());
			List<Column> childColumns = column.getChildColumns();
			// A null child list gives an empty grid, because GridAdapter counts it as zero items.
			GridAdapter adapter = new GridAdapter(context, childColumns);
			columnViewHolder.column_grid.setAdapter(adapter);
			columnViewHolder.column_grid
					.setOnItemClickListener(new ItemClickListener(childColumns));
			adapter.notifyDataSetChanged();
		}
	}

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

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	class ColumnViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.section_column_name)
		public TextView column_name;
		@ViewInject(R.id.column_grid)
		private GridView column_grid;

		public ColumnViewHolder(View itemView) {
			super(itemView);
			x.view().inject(this, itemView);
		}
	}

	class GridAdapter extends BaseAdapter {
		private Context context;
		List<Column> datas;

		public GridAdapter(Context context, List<Column> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a new view against the grid as parent without attaching it, and
			// convertView is ignored.
			View itemView = LayoutInflater.from(context).inflate(
					R.layout.mul_column_list_item, parent, false);
			ImageView iconIv = (ImageView) itemView
					.findViewById(R.id.find_fast_track_icon_iv);
			TextView textTv = (TextView) itemView
					.findViewById(R.id.find_fast_track_tv);
			LinearLayout relView = (LinearLayout) itemView
					.findViewById(R.id.rel_view);

			Column column = datas.get(position);
			
			 relView.setBackgroundResource(R.drawable.common_round_shape_right_bottom);
			// 15 dp is converted to pixels so the padding looks the same on screens of different
			// density.
			int padding = Utils.dip2px(context, 15.0F);
			relView.setPadding(padding, padding, padding, padding);
			textTv.setText(column.getName());
			imageLoader.displayImage(column.getColumn_img(), iconIv, options);

			return itemView;
		}
	}

	/**
	 * gridview 监听
	 * 
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		List<Column> childColumns;

		public ItemClickListener(List<Column> childColumns) {
			this.childColumns = childColumns;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions come from the grid built over this same childColumns list, so they index
			// it directly.
			Column column = childColumns.get(position);
			// Tapping a null child or a child with id 0 does nothing.
			if (column != null && column.getId() != 0) {
				Intent intent = new Intent(context,
						MultipleColumnListActivity.class);
				// Passing the column as an extra requires Column to be Serializable or Parcelable.
				intent.putExtra("column", column);
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		}
	}

}
