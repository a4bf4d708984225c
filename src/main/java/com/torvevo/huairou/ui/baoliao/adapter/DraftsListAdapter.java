/*
 * Lists saved drafts in a ListView and, in edit mode, lets the user tick drafts for deletion.
 * setEdit shows the check boxes and clears old ticks, and each tick or untick adds the draft to
 * removeList or removes it. removeSaveContentItem then strips those drafts from the list. Every
 * change is reported to OnRemoveChangeListener so the host screen can react.
 */
package com.torvevo.huairou.ui.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.baoliao.bean.SaveContentModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱列表. 编辑模式下每行显示勾选框, 勾选的草稿进入待删除列表.
 */
public class DraftsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SaveContentModle> saveContentList = new ArrayList<SaveContentModle>();
	/**
	 * Holds the drafts ticked for deletion. They are matched by identity because SaveContentModle
	 * does not override equals, so this list must hold the very objects that are in
	 * saveContentList.
	 */
	private List<SaveContentModle> removeList = new ArrayList<SaveContentModle>();
	private boolean isEdit;
	private OnRemoveChangeListener onRemoveChangeListener;

	public interface OnRemoveChangeListener {
		void onChange();
	}

	public DraftsListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setSaveContentList(List<SaveContentModle> saveContentList) {
		// Keeps the given list itself rather than a copy, so removeSaveContentItem later removes
		// entries from the caller's list too.
		this.saveContentList = saveContentList;
	}

	public void setOnRemoveChangeListener(OnRemoveChangeListener onRemoveChangeListener) {
		this.onRemoveChangeListener = onRemoveChangeListener;
	}

	// 进入编辑模式
	public void setEdit() {
		isEdit = true;
		removeList.clear();
		notifyChange();
	}

	// 退出编辑模式; 勾选留给随后的 removeSaveContentItem, 下次 setEdit 时清空
	public void reset() {
		isEdit = false;
		notifyChange();
	}

	/**
	 * Returns the live list, not a copy, so any changes the caller makes alter what gets deleted.
	 */
	public List<SaveContentModle> getRemoveList() {
		return removeList;
	}

	// 从列表中去掉勾选的草稿
	public void removeSaveContentItem() {
		// Example: drafts A, B and C with B ticked leave A and C, and an empty selection.
		saveContentList.removeAll(removeList);
		removeList.clear();
		notifyChange();
	}

	/**
	 * Used for changes that alter the rows or the mode; a tick on its own only calls the listener,
	 * since the check box already shows the new state.
	 */
	private void notifyChange() {
		notifyDataSetChanged();
		if (onRemoveChangeListener != null) {
			onRemoveChangeListener.onChange();
		}
	}

	@Override
	public int getCount() {
		return saveContentList == null ? 0 : saveContentList.size();
	}

	@Override
	public SaveContentModle getItem(int position) {
		return saveContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drafts_list_item, parent, false);
			holder = new ViewHolder();
			holder.message = (TextView) convertView.findViewById(R.id.drafts_item_message);
			holder.time = (TextView) convertView.findViewById(R.id.drafts_item_time);
			holder.address = (TextView) convertView.findViewById(R.id.drafts_item_address);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.drafts_item_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SaveContentModle content = getItem(position);
		holder.message.setText(content.getMessage());
		holder.time.setText(content.getTime());
		holder.address.setText(content.getAddressStr());
		// 先去掉监听再设置勾选状态, 复用的行不会改动别的草稿
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// The checked state comes from removeList, not from the reused view, so scrolling keeps
		// each draft's own tick.
		holder.checkBox.setChecked(removeList.contains(content));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// This guard keeps one entry per draft even if the same draft is checked
					// twice.
					if (!removeList.contains(content)) {
						removeList.add(content);
					}
				} else {
					removeList.remove(content);
				}
				if (onRemoveChangeListener != null) {
					onRemoveChangeListener.onChange();
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView message;
		TextView time;
		TextView address;
		CheckBox checkBox;
	}
}
