/*
 * Shows the upload tasks not yet archived and lets the user pause, resume or delete them. Tasks
 * come from UploadTaskDao, and UploadService is started and bound so that its start and stop
 * methods can be reached. Progress broadcasts that arrive while the fragment is resumed update
 * each task's status and repaint only the matching visible row. A task reported as archived leaves
 * the list, and a task id not in the list reloads the list from the database.
 */
package com.torvevo.huairou.ui.baoliao.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.baoliao.adapter.UploadTaskAdapter;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.ui.baoliao.service.UploadService;
import com.torvevo.huairou.ui.base.BaseFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的报料 "正在上传": 未归档的上传任务及进度, 每行可暂停/继续或删除.
 */
@ContentView(R.layout.fragment_mybaoliao_uploading)
public class UploadingFragment extends BaseFragment {

	@ViewInject(R.id.uploading_listview)
	private ListView listView;
	private UploadTaskAdapter adapter;
	private UploadTaskDao taskDao;
	private List<UploadTask> taskList;
	/**
	 * Stays null until the binding completes and becomes null again after a disconnect; the click
	 * handlers check it.
	 */
	private UploadService service;

	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			if (binder instanceof UploadService.LocalBinder) {
				service = ((UploadService.LocalBinder) binder).getService();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		taskDao = new UploadTaskDao(context);
		adapter = new UploadTaskAdapter(context);
		// 两个监听须在列表显示前设置
		adapter.setActionClickListener(actionClickListener);
		adapter.setDeleteClickListener(deleteClickListener);
		loadTasks();
		listView.setAdapter(adapter);
		Intent intent = new Intent(context, UploadService.class);
		// Starting the service before binding keeps it running after unbindService in
		// onDestroyView, so uploads go on when this page closes.
		context.startService(intent);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	private void loadTasks() {
		taskList = taskDao.queryUnArchived();
		adapter.setTaskList(taskList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so progress broadcasts are only handled while
		// this page is resumed.
		context.registerReceiver(receiver, new IntentFilter(UploadService.ACTION_REFRESH_PROGRESS));
	}

	@Override
	public void onPause() {
		context.unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		context.unbindService(connection);
		super.onDestroyView();
	}

	// 1: 开始按钮, 2: 暂停按钮 (UploadTaskAdapter 记在 tag_2)
	private View.OnClickListener actionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UploadTask task = (UploadTask) v.getTag(R.id.tag_1);
			Integer state = (Integer) v.getTag(R.id.tag_2);
			// Clicks that arrive before the service is bound are ignored.
			if (task == null || service == null) {
				return;
			}
			// Any value other than 1, a missing tag included, stops the task.
			if (state != null && state == 1) {
				service.startUploadTask(task);
			} else {
				service.stopUploadTask(task);
			}
		}
	};

	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UploadTask task = (UploadTask) v.getTag(R.id.tag_1);
			if (task == null) {
				return;
			}
			// Only tasks that are neither paused nor in error are stopped in the service; after
			// that the database row is deleted and the task is removed from the list.
			if (service != null && task.getStatus() != UploadTask.STATE_PAUSE
					&& task.getStatus() != UploadTask.STATE_ERROR) {
				service.stopUploadTask(task);
			}
			taskDao.deleteById(task.getId());
			taskList.remove(task);
			adapter.notifyDataSetChanged();
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			int taskId = intent.getIntExtra("taskid", 0);
			int status = intent.getIntExtra("status", 0);
			int progress = intent.getIntExtra("progress", 0);
			// Matches tasks by id, and the first match ends the scan.
			for (int i = 0; i < taskList.size(); i++) {
				UploadTask task = taskList.get(i);
				if (task.getId() != taskId) {
					continue;
				}
				if (status == UploadTask.STATE_ARCHIVED) {
					// 报料成功的任务移到 "已上传"
					taskList.remove(i);
					adapter.notifyDataSetChanged();
					return;
				}
				task.setStatus(status);
				// Child views are numbered from the first visible row; for example, task 7 with
				// row 5 first visible is child 2, and an off-screen row gives null and is skipped.
				View row = listView.getChildAt(i - listView.getFirstVisiblePosition());
				if (row != null && row.getTag() instanceof UploadTaskAdapter.ViewHolder) {
					adapter.updateView((UploadTaskAdapter.ViewHolder) row.getTag(), status, progress);
				}
				return;
			}
			// 新提交的任务
			if (taskId != 0 && status != UploadTask.STATE_ARCHIVED) {
				loadTasks();
			}
		}
	};
}
