/*
 * Binds a list of upload tasks to list rows, reusing row views through a ViewHolder stored in each
 * view's tag. getView fills the message, total size and progress from the task. It then calls
 * updateView, which maps the task state to a status label, a progress value, a text colour and a
 * start or pause icon on the action button. The action and delete buttons carry the row's task
 * under R.id.tag_1, and the action button carries its icon code under R.id.tag_2, so the click
 * listeners can tell which task and which action was pressed. Both listeners must be set before
 * rows are first inflated, because they are attached only when a new row is created.
 */
package com.torvevo.huairou.ui.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.utils.Utils;

import java.util.List;

/**
 * 报料任务适配器
 *
 */
public class UploadTaskAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<UploadTask> taskList;
	/**
	 * Attached only to newly inflated rows, so assigning it after rows exist does not reach rows
	 * that are being recycled.
	 */
	private View.OnClickListener actionClickListener;
	private View.OnClickListener deleteClickListener;
	private Context context;

	public UploadTaskAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTaskList(List<UploadTask> taskList) {
		this.taskList = taskList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setTaskList is
		// called.
		return taskList != null ? taskList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row looks up its child views once and stores them in the holder; a recycled row
		// takes the holder from its tag and skips the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.upload_task_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			viewHolder.bar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);
			viewHolder.size = (TextView) convertView.findViewById(R.id.size);
			viewHolder.action = (ImageButton) convertView
					.findViewById(R.id.action);
			viewHolder.delete = (ImageButton) convertView
					.findViewById(R.id.cancel);
			viewHolder.action.setOnClickListener(actionClickListener);
			viewHolder.delete.setOnClickListener(deleteClickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		UploadTask task = (UploadTask) getItem(position);
		// Reset on every bind because a recycled button may still point at the task of the row it
		// showed before.
		viewHolder.action.setTag(R.id.tag_1, task);
		viewHolder.delete.setTag(R.id.tag_1, task);

		viewHolder.text.setText(task.getMessageTrim());
		viewHolder.size.setText(Utils.byteToKbOrMb(task.getAllFileTotalSize()));

		int progress = task.getProgress();
		updateView(viewHolder, task.getStatus(), progress);

		return convertView;
	}

	public void updateView(ViewHolder viewHolder, int state, int progress) {

		// Set before the switch; the error case sets the same value again, and the finish and
		// archived cases override it with 100.
		viewHolder.bar.setProgress(progress);

		switch (state) {
		case UploadTask.STATE_WAITING:
			viewHolder.status.setText("等待上传...");
			setBackgroud(viewHolder.action, 2);
			break;
		case UploadTask.STATE_UPLOADING:
			viewHolder.status.setText("已上传" + progress + "%");
			setBackgroud(viewHolder.action, 2);
			break;
		case UploadTask.STATE_PAUSE:
			viewHolder.status.setText("已暂停");
			setBackgroud(viewHolder.action, 1);
			break;
		case UploadTask.STATE_ERROR:
			viewHolder.status.setText("发生错误");
			viewHolder.bar.setProgress(progress);
			setBackgroud(viewHolder.action, 1);
			break;
		case UploadTask.STATE_FINISH:
			viewHolder.status.setText("等待归档...");
			viewHolder.bar.setProgress(100);
			setBackgroud(viewHolder.action, 2);
			break;
		case UploadTask.STATE_ARCHIVED:
			viewHolder.status.setText("报料成功");
			viewHolder.bar.setProgress(100);
			setBackgroud(viewHolder.action, 2);
			break;
		}

		// The colour is set for every state so a recycled row that showed an error does not keep
		// the red text.
		if (state == UploadTask.STATE_ERROR) {
			viewHolder.status.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			viewHolder.status.setTextColor(context.getResources().getColor(
					R.color.upload_status_text_color));
		}

	}

	public class ViewHolder {
		public TextView text;
		public ProgressBar bar;
		public TextView status;
		public ImageButton action;
		public ImageButton delete;
		public TextView size;
	}

	public void setActionClickListener(View.OnClickListener actionClickListener) {
		this.actionClickListener = actionClickListener;
	}

	public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	// 1: 开始按钮, 2: 暂停按钮
	private void setBackgroud(ImageButton action, int state) {
		// Stores 1 or 2 so a click handler can read whether the button currently means start or
		// pause.
		action.setTag(R.id.tag_2, state);
		if (state == 1) {
			action.setBackgroundResource(R.mipmap.uploading_start_btn);
		} else if (state == 2) {
			action.setBackgroundResource(R.mipmap.uploading_stop_btn);
		}
	}
}
