/*
 * Backs a popup list whose rows are plain strings from an array, marking the chosen string with
 * red text on a tinted background. getView binds each row and attaches one shared click listener.
 * A click reads the row position from the ViewHolder tag and selects it through
 * setSelectedPosition, which stores the string and refreshes, then passes the position on to the
 * OnItemClickListener. While no string is chosen, the last row has the selected look.
 */
package com.torvevo.huairou.ui.o2o.popupview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;

public class PopNearbyListAdapter extends BaseAdapter {

    private int selectposition = -1;
    private int selectedPos = -1;// 选中的位置
    private String selectedText = ""; // 选中的内容
	private Context context;
	/**
	 * A null array makes the list empty, because getCount then returns 0.
	 */
	private String [] str_name;
	private OnItemClickListener mOnItemClickListener;
	private View.OnClickListener onClickListener ;
	
	public PopNearbyListAdapter(Context context) {
		this.context = context;
		init();
	}
	
	
	public void setStr_name(String[] str_name) {
		this.str_name = str_name;
	}

	public int getCount() {
		if(str_name==null){return 0;}
		return str_name.length;
	}

	public Object getItem(int position) {
		
		if(str_name!=null){return str_name[position];}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final int pos = position; 
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_listview_item, null);
			
			holder = new ViewHolder();
			holder.nameTV = (TextView) convertView
					.findViewById(R.id.right_item_name);
			holder.relBg=(RelativeLayout) convertView.findViewById(R.id.rel_bg);
			convertView.setTag(holder);
		} else {
			// A reused row keeps its holder, so only the text, colours and position are rebound.
			holder = (ViewHolder) convertView.getTag();
		}
		
		String name=str_name[pos].toString();
		holder.nameTV.setText(name);
		holder.pos = pos;
		
		// Selection is by string value, so repeated entries in the array are all highlighted
		// together.
		if (selectedText != null && selectedText.equals(name)) {// 选中位置
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.relBg.setBackgroundResource(R.color.popup_right_bg_selected);
		} else if (TextUtils.isEmpty(selectedText)&&pos==str_name.length-1) {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.relBg.setBackgroundResource(R.color.popup_right_bg_selected);
		}else {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_hui));
			
			holder.relBg.setBackgroundResource(R.color.white);
		}
		
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}
	
	public class ViewHolder {
		private TextView nameTV;
		private RelativeLayout relBg;
		public int pos;
	}
	
	/**
	 * 记录选中位置并刷新列表
	 * 
	 * @param position
	 */
	public void notifyDataSetChed(int position) {
		selectposition = position;
		notifyDataSetChanged();
		}
	
	/**
	 * 根据数值选中指定位置
	 * 
	 * @param pos
	 */
	public void setSelectedPosition(int pos) {

		// Out-of-range positions are skipped with no refresh, so the earlier choice stays.
		if (str_name!=null && pos < str_name.length) {
			selectedPos = pos;
			selectedText = str_name[pos];
			notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Records the choice without redrawing, so rows show it only after the caller or a later
	 * refresh calls notifyDataSetChanged. selectedPos is set even when pos is out of range, but
	 * selectedText is set only when pos is in range.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if (str_name!=null && pos < str_name.length) {
			selectedText = str_name[pos];
		}
	}
	 
	
	
	
	/**
	 * 选择项点击监听器
	 * 
	 */
	public interface OnItemClickListener {
		public void onItemClick(View v, int pos);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	private void init() {
		onClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The tag is the holder set in getView, whose pos is refreshed on every bind.
				ViewHolder holder = (ViewHolder) v.getTag();
				selectedPos = holder.pos;
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
	                // Called after setSelectedPosition has already refreshed the list with the new
	                // choice.
	                mOnItemClickListener.onItemClick(v, selectedPos);
	                  
	            }
			}
		}; 
	}
	
	
}
