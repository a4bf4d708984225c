/*
 * Backs the left-hand list of a popup with EcAllBean rows, showing each title and marking the
 * chosen one with red text on a tinted background. getView inflates or reuses a row, stores its
 * position in a ViewHolder tag and attaches one shared click listener. A click reads that tag and
 * goes through setSelectedPos, which stores the chosen title and refreshes, then passes the
 * position to the registered OnItemClickListener. Until a selection is made, row 0 has the
 * selected look by default.
 */
package com.torvevo.huairou.ui.o2o.popupview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.EcAllBean;

import java.util.List;

public class PopLeftAllAdapter extends BaseAdapter {

    /**
     * Kept alongside selectedText, but getView decides highlighting by comparing titles, not this
     * index.
     */
    private int selectedPos = -1;// 选中的位置
    private String selectedText = ""; // 选中的内容
	private Context context;
	private OnItemClickListener mOnItemClickListener;
	private View.OnClickListener onClickListener ;
	private List<EcAllBean> list;

	/**
	 * Stays true until setSelectedPos succeeds; while it is true, row 0 is drawn as selected even
	 * though nothing was chosen.
	 */
	private boolean isFirstFlag=true;
	
	 /**
	  * Passing true brings back the default highlight on row 0 until a selection is made.
	  */
	 public void setIsFirstFlag(boolean isFirstFlag) {
			this.isFirstFlag = isFirstFlag;
		}

	public PopLeftAllAdapter(Context context) {
		this.context = context;
		init();
	}
	
	/**
	 * Keeps the caller's own list object and does not refresh, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void setList(List<EcAllBean> list) {
			this.list = list;
		}

	public int getCount() {
		if(list==null){return 0;}
		return list.size();
	}

	public Object getItem(int position) {
		
		if(list!=null){return list.get(position);}
		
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
					R.layout.left_listview_item, null);
			
			holder = new ViewHolder();
			holder.nameTV = (TextView) convertView
					.findViewById(R.id.left_item_name);
			holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.linear_bg);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so only the text, colours and position
			// are rebound below.
			holder = (ViewHolder) convertView.getTag();
		}
		
		String name=list.get(pos).getTitlt();
		holder.nameTV.setText(name);
		holder.pos = pos;
		
		// Matching is by title, so if two rows share a title, both turn red once either is chosen.
		if (selectedText != null && selectedText.equals(name)) {// 选中位置
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
		} else if (isFirstFlag&&pos==0) {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
			holder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
		}else{
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_hui));
			
			holder.linearLayout.setBackgroundResource(R.color.white);
		}
		
		// One listener instance serves every row and tells rows apart only by the holder tag set
		// above.
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}
	
	public class ViewHolder {
		private TextView nameTV;
		private LinearLayout linearLayout;
		public int pos;
	}
	
	private int selectedPosition=-1;
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition=selectedPosition;	
	}
	
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	/**
	 * 清除集合
	 */
	
	public void clearlist(){
		// Empties, in place, the same list object passed to setList, so the caller's list is
		// emptied too; no redraw follows.
		if(list!=null && !list.isEmpty()){list.clear();}
	}
	

	

	/**
	 * 根据数值选中指定位置
	 * 
	 * @param pos
	 */
	public void setSelectedPos(int pos) {

		// -1 and positions at or past the end are ignored with no refresh, so the earlier choice
		// stays.
		if (pos != -1 && list!=null && pos < list.size()) {
			selectedPos = pos;
			selectedText = list.get(pos).getTitlt();
			isFirstFlag = false;
			notifyDataSetChanged();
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
				// holder.pos is rewritten on every bind, so for a recycled view it gives the row's
				// current position.
				ViewHolder holder = (ViewHolder) v.getTag();
				selectedPos = holder.pos;
				setSelectedPos(selectedPos);
				if (mOnItemClickListener != null) {
	                // Called after the adapter has already updated its own selection, so the
	                // listener sees the new highlight state.
	                mOnItemClickListener.onItemClick(v, selectedPos);
	                  
	            }
			}
		}; 
	}
	
	
}
