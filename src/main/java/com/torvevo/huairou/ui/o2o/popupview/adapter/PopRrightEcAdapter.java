/*
 * Backs the right-hand list of a popup with EcAllBean rows, showing each title with its count and
 * turning the chosen title red. getView binds rows and attaches one shared click listener. A click
 * takes the row position from the ViewHolder tag and records that row's title through
 * setSelectedPosition, which refreshes on every call, then reports the position to the
 * OnItemClickListener. Passing -1 to setSelectedPosition clears the choice, so no title is red.
 */
package com.torvevo.huairou.ui.o2o.popupview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.o2o.bean.EcAllBean;

import java.util.List;

public class PopRrightEcAdapter extends BaseAdapter {

    private int selectposition = -1;
    private int selectedPos = -1;// 选中的位置
    private String selectedText = ""; // 选中的内容
	private Context context;
	private OnItemClickListener mOnItemClickListener;
	private View.OnClickListener onClickListener ;
	private List<EcAllBean> list;
	private boolean selectFlag=false;
	/**
	 * Compared with the first argument of notifyDataSetChed to decide selectFlag.
	 */
	private int firsitposition;
	
	/**
	 * Stores the given reference without redrawing; setListNull does the same but also refreshes.
	 */
	public void setList(List<EcAllBean> list) {
			this.list = list;
		}
	
	
	public void setFirsitposition(int firsitposition) {
		this.firsitposition = firsitposition;
	}

	public PopRrightEcAdapter(Context context) {
		this.context = context;
		init();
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final int pos = position; 
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_listview_item, null);
			holder.nameTV = (TextView) convertView
					.findViewById(R.id.right_item_name);
			
			holder.tvNum=(TextView)convertView.findViewById(R.id.right_item_num);
			
			
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder, so only the title, count, colour and position are
			// rebound.
			holder = (ViewHolder) convertView.getTag();
		}
		
		String name=list.get(pos).getTitlt();
		holder.nameTV.setText(name);
		holder.pos = pos;
		holder.tvNum.setText(list.get(pos).getNum());
		// Only the title colour changes here; unlike the other popup adapters, the row background
		// is never set.
		if (selectedText != null && selectedText.equals(name)) {// 选中位置
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_red));
		} else {
			holder.nameTV.setTextColor(context.getResources().getColor(
					R.color.ec_catege_name_hui));
			
		}
		
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}
	
	public class ViewHolder {
		private TextView nameTV;
		private TextView tvNum;
		public int pos;
	}
	
	/**
	 * 记录选中位置并刷新列表
	 * 
	 * @param firstPosition
	 * @param position
	 */
	public void notifyDataSetChed(int firstPosition,int position) {
		selectposition = position;
		// For example, with firsitposition 2, a firstPosition of 2 sets selectFlag to true and 3
		// sets it to false.
		if(firsitposition==firstPosition){selectFlag=true;}else{selectFlag=false;}
		notifyDataSetChanged();
		}
	
	
	/**
	 * 清空列表
	 */
	
	public void clearlist(){
		
		// Clears the same list object passed to setList, so the caller's list empties too; no
		// redraw follows.
		if(list!=null){list.clear();}
	}
	
	
	public void setSelectedPosition(int pos) {
	
		// -1 empties selectedText so that no title matches; selectedPos keeps its previous value.
		if (pos == -1 ) {// 之父级名称
				selectedText = "";
		}else{if (list!=null && pos < list.size()) {
			selectedPos = pos;
			selectedText = list.get(pos).getTitlt();
			}
		
		}
		
		// Runs on every call, even when pos was out of range and nothing changed.
		notifyDataSetChanged();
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
				// holder.pos is rewritten on each bind, so it gives this row's current position
				// even for recycled views.
				ViewHolder holder = (ViewHolder) v.getTag();
				selectedPos = holder.pos;
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
	                mOnItemClickListener.onItemClick(v, selectedPos);
	                  
	            }
			}
		}; 
	}
	
	/**
	 * 重新设置
	 * @param list
	 */
	public void setListNull(List<EcAllBean> list) {
		// Keeps whatever list is given, which may be null; getCount then returns 0 and the list
		// shows empty.
		this.list=list;
		notifyDataSetChanged();
	}
}
