/*
 * Uploads the files of a small-video task over plain sockets on a background thread and tracks
 * progress as it goes. startUploadTask queues an Uploader. The Uploader fetches a host/port plan,
 * then for each file it sends a header, reads the server's resume offset and streams the rest of
 * the file. It saves byte counts and task status through the DAOs and reports progress by
 * broadcast and notification. When every byte is sent, archive() submits the task. uploaderMap and
 * socketMap are shared between the calling thread and the worker, and stopUploadTask interrupts a
 * transfer by closing the worker's streams.
 */
package com.torvevo.huairou.ui.smallvideo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.api.SmallVideoApi;
import com.torvevo.huairou.ui.baoliao.bean.SocketConfig;
import com.torvevo.huairou.ui.smallvideo.bean.UploadSmallVideoTask;
import com.torvevo.huairou.ui.smallvideo.bean.UploadVideoFile;
import com.torvevo.huairou.ui.smallvideo.db.UploadSmallVideoTaskDao;
import com.torvevo.huairou.ui.smallvideo.db.UploadVIdeoFileDao;
import com.torvevo.huairou.utils.StreamTool;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.xutils.common.Callback;

public class UploadVideoService extends Service {

	public static final String TAG = "UploadService";
	/** 刷新进度 */
	public static final String ACTION_REFRESH_PROGRESS = "com.torvevo.smallvideo.action.REFRESH_PROGRESS";
	/** Socket连接失败 */
	public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.torvevo.smallvideo.action.SOCKET_CONNECTION_FAIL";
	/** 发生异常 */
	public static final String ACTION_OCCURRED_EXCEPTION = "com.torvevo.smallvideo.action.OCCURRED_EXCEPTION";
	/** 通知栏操作 */
	public static final String ACTION_SHOW_PROGRESS = "action_show_progress";
	/**
	 * Doubles as the success result code compared in archive() and as the action of the broadcast
	 * sent when a task reaches STATE_ARCHIVED.
	 */
	public static final String ARCHIVE_SUCCESS = "1";

	private UploadVIdeoFileDao fileDao;
	private UploadSmallVideoTaskDao taskDao;

	/**
	 * Keyed by task id; startUploadTask replaces any existing entry, so there is at most one
	 * Uploader per task.
	 */
	private SparseArray<Uploader> uploaderMap;
	/**
	 * A single worker thread, so submitted tasks run one after another and later ones wait in the
	 * queue.
	 */
	private ScheduledThreadPoolExecutor executor;
	private NotificationManager notifiMgr;

	/**
	 * Key 1 holds the server for image files and key 2 the server for all other files. Each run
	 * that still has incomplete files overwrites this map.
	 */
	private SparseArray<SocketConfig> socketMap;

	private IBinder binder = new LocalBinder();

	/**
	 * Gives clients bound in the same process a direct reference to the service, so they can call
	 * startUploadTask and stopUploadTask.
	 */
	public class LocalBinder extends Binder {
		public UploadVideoService getService() {
			return UploadVideoService.this;
		}
	}

	private void log(String msg) {
		System.out.println("UploadService  [" + msg + "]");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		log("onCreate");
		init();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		log("onDestroy");
		// Interrupts the running Uploader and discards queued ones; their tasks keep whatever
		// status was last written to the database.
		executor.shutdownNow();
		super.onDestroy();
	}


	/**
	 * The null checks make repeated calls harmless and keep the existing DAOs, maps and executor.
	 */
	private void init() {
		if (fileDao == null)
			fileDao = new UploadVIdeoFileDao(UploadVideoService.this);
		if (taskDao == null)
			taskDao = new UploadSmallVideoTaskDao(UploadVideoService.this);
		if (uploaderMap == null)
			uploaderMap = new SparseArray<>();
		if (executor == null)
			executor = new ScheduledThreadPoolExecutor(1);
		if (notifiMgr == null)
			notifiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}

	//启动任务
	public void startUploadTask(UploadSmallVideoTask task) {

		// A restart first stops any old worker for this task, so two workers never stream the same
		// files. stop() itself records PAUSE before the task is set back to WAITING.
		Uploader uploader = uploaderMap.get(task.getId());
		if (uploader != null) {
			uploader.stop();
			executor.remove(uploader);
			uploaderMap.remove(task.getId());
		}
		//修改任务状态为等待上传
		task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_WAITING);
		//发送广播，修改任务状态
		sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
		//开启一个分线程开启任务，开始上传
		uploader = new Uploader(task);
		uploaderMap.put(task.getId(), uploader);
		// Runs once the single executor thread is free; until then the task shows as waiting.
		executor.submit(uploader);
		//消息通知
		showProgressNotification(task, task.getProgress());
	}

	//停止任务
	public void stopUploadTask(UploadSmallVideoTask task) {
		// Stays 0 when no worker exists or none has sent bytes; the check below then falls back to
		// the sums stored on the task.
		long currentProgress = 0;
		if (uploaderMap != null) {
			Uploader uploader = uploaderMap.get(task.getId());
			if (uploader != null) {
				uploader.stop();
				executor.remove(uploader);
				uploaderMap.remove(task.getId());
				currentProgress = uploader.totalCompleteSize;
				// uploader.stop() has already stored PAUSE, so this broadcast already carries the
				// paused status.
				sendStatus(uploader.totalCompleteSize, uploader.totalSize, task);
			}
		}

		if (currentProgress == 0)
			currentProgress = task.getAllFileCompleteSize();

		task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_PAUSE);
		sendStatus(currentProgress, task.getAllFileTotalSize(), task);
		//取消通知
		notifiMgr.cancel(task.getId());
	}

	/**
	 * A sticky broadcast keeps the last progress for receivers registered later. Every status
	 * change also refreshes the notification.
	 */
	private void sendStatus(long totalCompleteSize, long totalSize, UploadSmallVideoTask task) {
		int progress = getProgress(totalCompleteSize, totalSize);
		Intent intent = new Intent(ACTION_REFRESH_PROGRESS);
		intent.putExtra("taskid", task.getId());
		intent.putExtra("status", task.getStatus());
		intent.putExtra("progress", progress);
		sendStickyBroadcast(intent);

		showProgressNotification(task, progress);
	}

	/**
	 * 比例
	 */
	private int getProgress(long totalCompleteSize, long totalSize) {
		// Truncates toward zero: 3 of 8 bytes gives 37.5, reported as 37. A total of 0 with 0 done
		// gives NaN, which the cast turns into 0.
		return (int) ((((float) totalCompleteSize) / totalSize) * 100);
	}

	/**
	 * Builds one header line, e.g. length 1048576, name a.mp4 and a null uuid give
	 * "Content-Length=1048576;filename=a.mp4;uuid=\r\n".
	 */
	public String createRequestHeader(long fileLength, String fileName, String uuid) {

		StringBuilder sb = new StringBuilder();
		sb.append("Content-Length").append("=").append(fileLength).append(";");
		sb.append("filename").append("=").append(fileName).append(";");
		sb.append("uuid").append("=").append(uuid == null ? "" : uuid).append("\r\n");
		return sb.toString();
	}

	/**
	 * 归档
	 */
	private void archive(UploadSmallVideoTask task) {
		//get task from db
		final UploadSmallVideoTask finalTask = taskDao.queryById(task.getId());
		// Re-reads the task from the database so the archived flag reflects the stored state. An
		// already archived task is only reported as 100%.
		if (!finalTask.isArchived()) {
			String archiveXml = finalTask.toArchiveXml();
			try {
				log("归档参数：" + archiveXml);
				SmallVideoApi.addSmallVideoProgram(finalTask, archiveXml, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						String resultCode = JsonParser.getResultCodeBaoliao(result);
						log("归档结果：" + resultCode);
						if (ARCHIVE_SUCCESS.equals(resultCode)) {
							finalTask.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ARCHIVED);
							// Passing 100 of 100 forces the bar to full, whatever byte counts are
							// stored.
							sendStatus(100, 100, finalTask);
						} else {
							finalTask.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ERROR);
							sendStatus(finalTask.getAllFileCompleteSize(),
									finalTask.getAllFileTotalSize(), finalTask);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ex.printStackTrace();
						finalTask.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ERROR);
						sendStatus(finalTask.getAllFileCompleteSize(),
								finalTask.getAllFileTotalSize(), finalTask);
					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
			} catch (Exception e) {
				// Catches exceptions thrown while building or sending the request, before any
				// callback runs.
				e.printStackTrace();
				finalTask.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ERROR);
				sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
			}
		} else {
			sendStatus(100, 100, finalTask);
		}
	}

	public class Uploader implements Runnable {
		public static final int BUFFER_SIZE = 16 * 1024;
		private Socket socket;
		/**
		 * volatile so that stop(), called from another thread, is seen by the transfer loop in
		 * run().
		 */
		private volatile boolean isWorking = false;

		private long totalSize = 0l;
		private long totalCompleteSize = 0l;

		private PushbackInputStream inStream;
		private OutputStream outStream;
		private RandomAccessFile fileInStream;

		private List<UploadVideoFile> files;
		private UploadSmallVideoTask task;

		public Uploader(UploadSmallVideoTask task) {
			this.isWorking = true;
			this.task = task;
			this.files = task.getUploadFileList();
			this.totalSize = task.getAllFileTotalSize();
			this.totalCompleteSize = task.getAllFileCompleteSize();
		}

		/**
		 * Closing the streams makes a blocked read or write in run() fail or end. With isWorking
		 * false, run() then records PAUSE instead of ERROR.
		 */
		public void stop() {
			try {
				isWorking = false;
				if (fileInStream != null)
					fileInStream.close();
				if (outStream != null)
					outStream.close();
				if (inStream != null)
					inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_PAUSE);
			sendStatus(this.totalCompleteSize, this.totalSize, task);
		}

		@Override
		public void run() {
			try {
				log("================上传线程启动================");
				// The plan is fetched only when some file is incomplete; otherwise the loop below
				// skips every file without using socketMap.
				if (!task.isAllFileCompleted()) {
					String uploadInfo = MMSApi.getFileUploadInfo();//获取分配方案

					if (TextUtils.isEmpty(uploadInfo)) {
						task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ERROR);
						sendStatus(this.totalCompleteSize, this.totalSize, task);
						return;
					}

					socketMap = JsonParser.getFileUploadInfo(uploadInfo);//解析分配方案
				}

				// Recomputed from scratch: completed files add their totalBytes, and each uploaded
				// file adds its final offset.
				totalCompleteSize = 0l;

				for (UploadVideoFile file : files) {
					if (file.isCompleted()) {
						log("文件[" + file.getFilePath() + "]之前已上传完成,开始处理下个文件");
						totalCompleteSize += file.getTotalBytes();
						continue;
					}
					try {
						String host;
						int port;
						SocketConfig socketConfig;
						// 根据文件类型从socketMap中取出对应的host和端口（1：图片，2：视频）
						if (file.isImage()) {
							// An image file uses key 1 and any other file uses key 2.
							socketConfig = socketMap.get(1);
						} else {
							socketConfig = socketMap.get(2);
						}
						host = socketConfig.getHost();
						port = socketConfig.getPort();

						log("连接Socket [" + host + "@" + port + "]....");
						long t = SystemClock.elapsedRealtime();
						// Each file gets its own connection. A failure here ends the whole task
						// with ERROR and the SOCKET_CONNECTION_FAIL broadcast.
						socket = new Socket(host, port);

						t = SystemClock.elapsedRealtime() - t;
						log("连接Socket [" + host + "@" + port + "]成功,耗时：" + t + "ms");
					} catch (Exception e) {
						log("连接Socket失败:" + e.getMessage());
						e.printStackTrace();
						// Socket连接失败时发送广播，将任务状态改为出错并终止整个上传操作
						Intent intent = new Intent(ACTION_SOCKET_CONNECTION_FAIL);
						sendBroadcast(intent);
						task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ERROR);
						sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
						return;
					}

					task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_UPLOADING);
					sendStatus(this.totalCompleteSize, this.totalSize, task);
					// 从数据库获取当前文件的UUID
					String uuid = fileDao.queryUUIDById(file.getId());
					// 封装请求头
					File realFile = new File(file.getFilePath());
					// The header length is the file's current size on disk, not the stored
					// totalBytes.
					String request = createRequestHeader(realFile.length(), realFile.getName(), uuid);
					outStream = socket.getOutputStream();
					outStream.write(request.getBytes());
					// 从服务器返回结果中获取startPositon
					inStream = new PushbackInputStream(socket.getInputStream());
					// The reply is one line of three semicolon-separated fields, each value read
					// after the first '='. For example "a=/v/x.mp4;b=4096;c=u1" gives server path
					// /v/x.mp4, start offset 4096 and uuid u1.
					String responseResult = StreamTool.readLine(inStream);
					log("request : " + request);
					log("response : " + responseResult);

					String[] items = responseResult.split(";");
					// 服务器上的地址
					String path = items[0].substring(items[0].indexOf("=") + 1);
					// 已上传的位置
					String startPoi = items[1].substring(items[1].indexOf("=") + 1);
					// The server's uuid replaces the locally stored one and is saved with the
					// path.
					uuid = items[2].substring(items[2].indexOf("=") + 1);

					// 将uuid和path更新到数据库
					fileDao.updateServerPathAndUUIDById(file.getId(), path, uuid);
					fileInStream = new RandomAccessFile(realFile, "r");
					// Seeking to the server's offset sends only the missing bytes. start_poi
					// therefore counts from the file start, not from this session.
					long start_poi = Long.valueOf(startPoi);
					// 根据position来定位
					fileInStream.seek(start_poi);
					log("seek to ：" + start_poi);
					// 将文件流缓存到byte数组
					byte[] buffer = new byte[BUFFER_SIZE];
					int len = -1;
					int currProgress = 0;
					try {
						// Ends at end of file or as soon as stop() clears isWorking.
						while (isWorking && ((len = fileInStream.read(buffer)) != -1)) {
							outStream.write(buffer, 0, len);
							start_poi += len;
							file.setCurrentBytes(start_poi);
							// 用当前任务，所有文件上传的字节数与所有文件总字节数比较
							int progress = getProgress(totalCompleteSize + start_poi, totalSize);
							// Broadcasts only when the integer percentage changes, so a task sends
							// at most about a hundred updates however large it is.
							if (progress != currProgress) {
								log(start_poi + "  " + start_poi + "  " + " == ");
								// 进度百分比变化时更新当前任务进度
								sendStatus(totalCompleteSize + start_poi, totalSize, task);
							}
							currProgress = progress;
						}
					} catch (Exception e) {
						// 读写或进度更新出错时结束当前文件的上传
					} finally {
						// Runs even after a pause or I/O error, so the stored byte count always
						// matches what was sent.
						try {
							log("更新当前文件的已上传字节数:" + start_poi + "   文件总字节：" + file.getTotalBytes());
							// 将当前文件的字节进度写数据库
							fileDao.updateCurrentBytesById(file.getId(), start_poi);
							fileInStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 将当前文件字节进度加到总进度
					totalCompleteSize += start_poi;

					// 上传完成,更新状态
					if (start_poi == file.getTotalBytes()) {
						// A file counts as complete only when its offset equals its recorded
						// totalBytes exactly.
						fileDao.updateStatusById(file.getId(), UploadVideoFile.STATUS_COMPLETED);
						log("文件[" + file.getFilePath() + "]上传完成");
					}
					// Closes this file's connection before the next file opens its own.
					outStream.flush();
					socket.close();
				}

				// Finishes only when the bytes counted across all files equal the task total.
				// archive() then reports its result later through its callback.
				if (totalCompleteSize == totalSize) {
					// 上传完毕
					log("所有文件上传完成,准备归档...");
					task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_FINISH);
					sendStatus(totalCompleteSize, totalSize, task);
					archive(task);
				} else {
					// 没有上传结束
					if (isWorking) {
						// isWorking still being true means the loop stopped without stop() being
						// called, so the shortfall is an error rather than a pause.
						log("文件没有上传完成，出错了!!!");
						task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ERROR);
					} else {
						log("文件没有上传完成，暂停了###");
						task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_PAUSE);
					}
					sendStatus(totalCompleteSize, totalSize, task);
				}
			} catch (Exception e) {
				// Any other failure, such as a malformed server reply, lands here and is reported
				// as ERROR, or as PAUSE if stop() was called.
				e.printStackTrace();
				try {
					if (socket != null)
						socket.close();
				} catch (Exception ignored) {
				}
				//发送广播通知Activity修改状态和进度
				Intent intent = new Intent(ACTION_OCCURRED_EXCEPTION);
				sendBroadcast(intent);

				if (isWorking) {
					task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ERROR);
				} else {
					task.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_PAUSE);
				}
				sendStatus(totalCompleteSize, totalSize, task);

			}
		}
	}


	/*
	 * 通知栏进度
	 */
	private void showProgressNotification(UploadSmallVideoTask task, int progress) {

		// Any exception while building the notification is only printed, so notification problems
		// never interrupt an upload.
		try {
			String message = task.cutMessage(10);

			NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
			notification.setSmallIcon(R.mipmap.ic_launcher);
			notification.setContentTitle(message);
			notification.setAutoCancel(true);
			int status = task.getStatus();

			switch (status) {
				case UploadSmallVideoTask.STATE_UPLOADING:
					// Only the uploading state shows a determinate bar; the finish and pause
					// states clear it with a zero maximum.
					notification.setProgress(100, progress, false);
					break;
				case UploadSmallVideoTask.STATE_ARCHIVED:
					notification.setTicker(message + "上传成功");
					notification.setContentText("上传成功");
					notification.setDefaults(Notification.DEFAULT_ALL);
					// Uses ARCHIVE_SUCCESS as the action so listeners can refresh once a task has
					// been archived.
					Intent upIntent = new Intent(ARCHIVE_SUCCESS);
					sendBroadcast(upIntent);
					break;
				case UploadSmallVideoTask.STATE_FINISH:
					notification.setContentText("等待归档...");
					notification.setProgress(0, 0, false);
					break;

				case UploadSmallVideoTask.STATE_PAUSE:
					notification.setContentText("已暂停");
					notification.setProgress(0, 0, false);
					break;

				case UploadSmallVideoTask.STATE_ERROR:
					notification.setTicker(message + "上传出错");
					notification.setContentText("上传出错");
					notification.setDefaults(Notification.DEFAULT_ALL);
					break;

				case UploadSmallVideoTask.STATE_WAITING:
					notification.setContentText("等待上传...");
					Toast.makeText(getApplicationContext(), "正在上传", Toast.LENGTH_SHORT).show();

					break;

				default:
					break;
			}

			Intent intent = new Intent();
			intent.putExtra("isUp", true);
			intent.setAction(ACTION_SHOW_PROGRESS);
			// Request code 0 with FLAG_UPDATE_CURRENT makes all tasks share one PendingIntent
			// whose extras are replaced on each update.
			PendingIntent pintent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setContentIntent(pintent);

			Notification notifi = notification.build();
			// The task id is the notification id, so each task keeps one entry that is updated in
			// place and that stopUploadTask can cancel.
			notifiMgr.notify(task.getId(), notifi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
