/*
 * Supplies Content titles to an AdapterView such as a GridView. It inflates the cell layout only
 * when no recycled view is offered, and otherwise reuses the ViewHolder stored in the view's tag.
 * The list is held by reference, so setKeywords and clearList act on the caller's own list, and
 * the view must be told to refresh separately.
 */
package com.torvevo.huairou.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;

import java.util.List;

public class SearchGridViewAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Content> list;

	public void setKeywords(List<Content> list) {
		this.list = list;
	}

	public SearchGridViewAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (list == null) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (list == null) {
			return 0;
		}
		// The position doubles as the item id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.serach_gridview_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.keyword_title);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Content k = (Content) getItem(position);
		holder.title.setText(k.getTitle());
		return convertView;
	}

	public void clearList() {
		if (list != null) {
			list.clear();
		}
	}
	
	class ViewHolder{
		private TextView title;
	}
}
