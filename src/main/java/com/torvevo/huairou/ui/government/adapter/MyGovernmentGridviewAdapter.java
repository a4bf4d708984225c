/*
 * Fills a grid with the user's own channels followed by one extra entry that setData appends to
 * the end. That last cell shows a fixed edit icon and flips the static GovernmentActivity.isEdit
 * flag. It also relabels itself and tells the ChangeStatus listener. Every other cell loads its
 * channel image and, when tapped, opens the media detail. In edit mode those cells show a cancel
 * button, which sends the channel to BookGovernment with false when the user is logged in and
 * opens the login screen otherwise.
 */
package com.torvevo.huairou.ui.government.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.AllGovernment;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.government.CallbackInterface.BookGovernment;
import com.torvevo.huairou.ui.government.activity.GovernmentActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyGovernmentGridviewAdapter extends BaseAdapter {

	private User user;
	private Context context;
	private List<AllGovernment> data;
	private BookGovernment mBookListener;
	/**
	 * Called without a null check each time the last cell is tapped, so it must be set before
	 * then.
	 */
	private ChangeStatus statusListener;
	
	public MyGovernmentGridviewAdapter(Context context) {
		super();
		this.context = context;
		data = new ArrayList<AllGovernment>();
	}

	public void setBookCallBack(BookGovernment mBookListener) {
		this.mBookListener = mBookListener;
	}
	
	public void setStatusListener(ChangeStatus mChangeStatusListener){
		this.statusListener = mChangeStatusListener;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public int getCount() {
		// After setData this count includes the appended entry, so it is at least 1; before
		// setData it is 0.
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_government_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ViewHolder finalViewHolder = holder;
		final AllGovernment content = data.get(position);

		holder.name.setText(content.getName());
		
		if(GovernmentActivity.isEdit){
			holder.cancle.setVisibility(View.VISIBLE);
		}else{
			holder.cancle.setVisibility(View.GONE);
		}

		
		// The last position holds the appended entry. For example, setData with 3 channels gives a
		// size of 4: positions 0 to 2 load images and position 3 is the edit cell.
		if (position != data.size() - 1) {
			GlideUtils.loaderImage(context,content.getImagePath(), holder.icon);
			holder.name.setTextColor(Color.parseColor("#A9A9A9"));
		} else {
			// Uses the fixed edit icon, because setData sets only a name and a default edit
			// resource on the appended entry.
			holder.icon.setBackgroundResource(0);
			Glide.with(context).load(R.mipmap.government_edit)
					.into(holder.icon);
			holder.name.setTextColor(Color.parseColor("#529BE1"));
			
			// Hides cancel on the edit cell even when the branch above showed it.
			holder.cancle.setVisibility(View.GONE);
			
		}

		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares against the list size when the tap happens, not when the cell was
				// drawn.
				if (position != data.size() - 1) {
					OpenHandler.openMediaDetail(context, data.get(position).getId());
					
				} else {
					if(!GovernmentActivity.isEdit){
						finalViewHolder.cancle.setVisibility(View.VISIBLE);
						data.get(position).setName("取消");
						notifyDataSetChanged();
						
						// editListener runs while isEdit still holds its old value; the flag flips
						// only on the next line.
						statusListener.editListener();
						GovernmentActivity.isEdit = true;
					}else{
						finalViewHolder.cancle.setVisibility(View.GONE);
						data.get(position).setName("添加更多");
						notifyDataSetChanged();
						
						statusListener.editListener();
						GovernmentActivity.isEdit = false;
					}
				}
			}
		});

		holder.cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				user = User.getInstance();
				if(user.isLogined()){
					// false marks removal; the nested column grid passes true.
					mBookListener.update(false, position, content);
				}else{
					context.startActivity(new Intent(context,UserLoginActivity.class));
				}
			}
		});

		return convertView;
	}

	/**
	 * Clears the list, copies the given channels, then appends the edit entry. Its label follows
	 * the current isEdit value, so it matches the toggle state. A null argument leaves only the
	 * edit entry.
	 */
	public void setData(List<AllGovernment> data) {
		if (this.data != null) {
			if (this.data.size() != 0) {
				this.data.clear();
			}
		}
		if (data != null) {
			this.data.addAll(data);
		}
		AllGovernment f_tabItem = new AllGovernment();
		
		if(!GovernmentActivity.isEdit){
			f_tabItem.setName("添加更多");
		}else{
			f_tabItem.setName("取消");
		}
	
		f_tabItem.setDefaultEdit(R.mipmap.government_edit);
		this.data.add(f_tabItem);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, including the appended edit entry.
	 */
	public List<AllGovernment> getData() {
		return this.data;
	}

	class ViewHolder {
		@ViewInject(R.id.my_government_icon_iv)
		CircleImageView icon;
		@ViewInject(R.id.my_government_tv)
		TextView name;
		@ViewInject(R.id.cancle)
		ImageView cancle;

		public ViewHolder(View view) {
			x.view().inject(this, view);
		}
	}
	
	/**
	 * Fired each time the edit cell toggles edit mode.
	 */
	public interface ChangeStatus{
		void editListener();
	}
}
