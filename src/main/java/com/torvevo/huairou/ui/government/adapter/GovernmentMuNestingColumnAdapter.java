/*
 * Shows a list of sections, one per GovernmentContent: a category title above a nested GridView of
 * that section's AllGovernment channels. Each bind builds a fresh GridAdapter for the section's
 * channels. Each grid cell shows the channel's name and image. It also shows an add button, but
 * only while the static GovernmentActivity.isEdit flag is set; when the user is logged in the
 * button passes the channel to the BookGovernment callback, and otherwise it opens the login
 * screen. Tapping a cell's icon opens the media detail for that channel's id. Data enters through
 * setColumns, which refills the adapter's own list and refreshes the whole list.
 */
package com.torvevo.huairou.ui.government.adapter;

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
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.AllGovernment;
import com.torvevo.huairou.bean.GovernmentContent;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.government.CallbackInterface.BookGovernment;
import com.torvevo.huairou.ui.government.activity.GovernmentActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GovernmentMuNestingColumnAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
	private Context context;
	/**
	 * Set through setBookCallBack and called without a null check when an add button is tapped, so
	 * it must be set before edit mode shows those buttons.
	 */
	private BookGovernment mBookListener;
	private List<GovernmentContent> columns;
	private LayoutInflater inflater;

	public GovernmentMuNestingColumnAdapter(Context context) {
		this.context = context;

		// Starts empty, so getItemCount is 0 until setColumns fills it; the list object is never
		// replaced afterwards.
		columns = new ArrayList<GovernmentContent>();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setBookCallBack(BookGovernment  mBookListener) {
		this.mBookListener = mBookListener;
	}

	/**
	 * Empties the list without notifying the RecyclerView, so the caller must refresh the view
	 * itself.
	 */
	public void clear() {
		if (columns != null) {
			columns.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		View view = inflater.inflate(R.layout.government_mul_column_section,
				null);
		return new ColumnViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GovernmentContent channel = getItem(position);
		ColumnViewHolder columnHolder = (ColumnViewHolder) holder;
		// Keeps this holder out of the recycle pool, so a section row's grid is not handed to
		// another section.
		columnHolder.setIsRecyclable(false);
		if (channel != null) {
			columnHolder.column_name.setText(channel.getCategory()
					.getCategoryName());
			List<AllGovernment> childColumns = channel.getChannels();
			/*
			 * 网格适配器
			 */
			GridAdapter gridAdapter = new GridAdapter(context, childColumns);
			columnHolder.column_grid.setAdapter(gridAdapter);
			// 告知Adapter的列表数据是否改变,如果改变，会刷新列表
			gridAdapter.notifyDataSetChanged();
		}
	}

	class ColumnViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.column_grid)
		private GridView column_grid;
		@ViewInject(R.id.section_column_name)
		public TextView column_name;

		public ColumnViewHolder(View itemView) {
			super(itemView);
			// xUtils fills the @ViewInject fields from the row view by their ids.
			x.view().inject(this, itemView);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		List<AllGovernment> childColumns;

		public ItemClickListener(List<AllGovernment> childColumns) {
			this.childColumns = childColumns;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AllGovernment column = childColumns.get(position);
			if (column != null) {
				column.getId();
			}
		}
	}

	/**
	 * position must lie in 0..getItemCount()-1, or List.get throws IndexOutOfBoundsException.
	 */
	public GovernmentContent getItem(int position) {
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

	/* 以下为自定义适配器 */
	class GridAdapter extends BaseAdapter {
		private Context context;
		/**
		 * May be null, in which case getCount reports 0 and no cells are drawn.
		 */
		List<AllGovernment> datas;
		private User mUser;

		public GridAdapter(Context context, List<AllGovernment> data) {
			super();
			this.context = context;
			this.datas = data;
		}

		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a cell only when there is no view to reuse, and keeps its ViewHolder in the
			// view's tag for later reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.government_mul_column_list_item, parent,false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AllGovernment column = datas.get(position);

			// The same static flag drives the cancel buttons in MyGovernmentGridviewAdapter, so
			// both grids switch edit mode together.
			if (GovernmentActivity.isEdit) {
				holder.add.setVisibility(View.VISIBLE);
			} else {
				holder.add.setVisibility(View.GONE);
			}

			holder.name.setText(column.getName());
			ImageLoaderInterface.imageLoader.displayImage(column.getImagePath(),
					holder.icon, ImageLoaderInterface.options);
			holder.add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Login is checked when the button is tapped, not when the cell is drawn.
					mUser = User.getInstance();
					if (mUser.isLogined()) {
						// Passes true here, while MyGovernmentGridviewAdapter's cancel button
						// passes false for the same callback.
						mBookListener.update(true, position, column);
					} else {
						context.startActivity(new Intent(context,
								UserLoginActivity.class));
					}
				}
			});

			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpenHandler.openMediaDetail(context, column.getId());
				}
			});

			return convertView;
		}

		class ViewHolder {
			@ViewInject(R.id.find_fast_track_icon_iv)
			CircleImageView icon;
			@ViewInject(R.id.find_fast_track_tv)
			TextView name;
			@ViewInject(R.id.add)
			ImageView add;

			public ViewHolder(View view) {
				x.view().inject(this, view);
			}
		}
	}

	/**
	 * Returns the live internal list, not a copy.
	 */
	public List<GovernmentContent> getColumns() {
		return columns;
	}

	/**
	 * Copies the given elements into the adapter's own list; a null argument makes addAll throw
	 * NullPointerException.
	 */
	public void setColumns(List<GovernmentContent> columns) {
		if (this.columns != null) {
			if (this.columns.size() != 0) {
				this.columns.clear();
			}
		}

		this.columns.addAll(columns);
		notifyDataSetChanged();
	}
}
