/*
 * An Android bound service that uploads each task's files to a socket server one file at a time,
 * resuming from the byte offset the server reports, and then files the finished task through
 * MMSApi.addProgram. startUploadTask wraps a task in an Uploader and queues it on a one-thread
 * executor, and stopUploadTask or onDestroy pause it by clearing its working flag and closing its
 * streams. For each file not yet complete, the Uploader writes a one-line header, reads back a
 * uuid, start position and server path, streams the file from that position, and saves the offset
 * through UploadFileDao. Status changes are followed by sendStatus, which posts a sticky broadcast
 * and refreshes the notification whose id is the task id.
 */
package com.torvevo.huairou.ui.baoliao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.ui.baoliao.activity.MyBaoliaoActivity;
import com.torvevo.huairou.ui.baoliao.bean.SocketConfig;
import com.torvevo.huairou.ui.baoliao.bean.UploadFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.baoliao.db.UploadFileDao;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.utils.StreamTool;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.xutils.common.Callback;

/**
 * 上传服务
 *
 */
public class UploadService extends Service {

    public static final String TAG = "UploadService";
    /**
     * Compared with the result code parsed from the archive reply, and also used as the action of
     * the broadcast sent when a notification is built for an archived task.
     */
    public static final String ARCHIVE_SUCCESS = "1";

    /**
     * Action set on the intent that opens MyBaoliaoActivity from the progress notification.
     */
    public static final String ACTION_SHOW_PROGRESS = "action_show_progress";
    /**
     * 刷新上传进度
     */
    public static final String ACTION_REFRESH_PROGRESS = "com.torvevo.baoliao.action.REFRESH_PROGRESS";
    /**
     * Socket连接失败
     */
    public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL";
    /**
     * 执行过程中发生未知异常
     */
    public static final String ACTION_OCCURRED_EXCEPTION = "com.torvevo.baoliao.action.OCCURRED_EXCEPTION";


    /**
     * Handed to every binding client by onBind, so callers reach the running service through
     * getService.
     */
    private IBinder binder = new LocalBinder();

    private UploadFileDao fileDao;
    private UploadTaskDao taskDao;
    /**
     * Filled from the upload info fetched at the start of a run that still has files to send. Key
     * 1 is read for image files and key 2 for all other files.
     */
    private SparseArray<SocketConfig> socketMap;
    private ScheduledThreadPoolExecutor executor;
    /**
     * taskid对应的各个上传器
     */
    private SparseArray<Uploader> uploaderMap;
    /**
     * Notifications are posted and cancelled with the task id as their id, so each task has at
     * most one notification, updated in place.
     */
    private NotificationManager notifiMgr;

    /**
     * Writes to standard output, not to the Android log.
     */
    private void logMessage(String text) {
        System.out.println("UploadService  [" + text + "]");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * @ClassName: LocalBinder
     * @Description: 返回UploadService的内部类
     */
    public class LocalBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

    @Override
    public void onCreate() {
        logMessage("onCreate");
        // init runs before super.onCreate, so the DAOs, executor and notification manager exist
        // before any client can bind.
        init();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        logMessage("onDestroy");
        if (uploaderMap != null) {
            for (int i = 0; i < uploaderMap.size(); i++) {
                Uploader uploader = uploaderMap.valueAt(i);
                // Finished uploaders stay in the map; only a waiting or uploading task is paused.
                if (uploader.task.getStatus() == UploadTask.STATE_WAITING || uploader.task.getStatus() == UploadTask.STATE_UPLOADING) {
                    uploader.stop();
                }
            }
            // Stopped uploaders are dropped from the map here, so a later startUploadTask builds a
            // new one.
            uploaderMap.clear();
        }
        if (executor != null) {
            // shutdownNow interrupts the running uploader's thread and discards uploaders still
            // queued.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Each field is created only while null, so calling init more than once keeps the existing
     * objects.
     */
    private void init() {
        if (fileDao == null) {
            fileDao = new UploadFileDao(this);
        }
        if (taskDao == null) {
            taskDao = new UploadTaskDao(this);
        }
        if (uploaderMap == null) {
            uploaderMap = new SparseArray<UploadService.Uploader>();
        }
        if (executor == null) {
            // A single worker thread runs uploaders one at a time in submit order. A stopped
            // uploader that is still queued returns without working when its turn comes.
            executor = new ScheduledThreadPoolExecutor(1);
        }
        if (notifiMgr == null) {
            notifiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * 开始上传任务
     *
     * @param task
     */
    public void startUploadTask(UploadTask task) {
        // Restarting a task replaces its uploader. stop() first marks the old one paused and
        // broadcasts, and the status is then set to waiting below.
        Uploader uploader = uploaderMap.get(task.getId());
        if (uploader != null) {
            uploader.stop();
            executor.remove(uploader);
            uploaderMap.remove(task.getId());
        }
        // Waiting is stored and broadcast before the uploader is queued, so the UI shows the task
        // as waiting while an earlier uploader holds the single worker thread.
        task.setStatusAndUpdateDB(UploadTask.STATE_WAITING);// 等待上传
        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
        uploader = new Uploader(task);
        uploaderMap.put(task.getId(), uploader);
        executor.submit(uploader);
        showProgressNotification(task, task.getProgress());
    }

    /**
     * 停止上传任务
     *
     * @param task
     */
    public void stopUploadTask(UploadTask task) {
        // Progress comes from the live uploader when there is one: bytes of files counted so far
        // plus the offset in the current file, e.g. 3000 + 500 gives 3500. When that sum is zero,
        // the totals stored with the task are used instead.
        long completeSize = 0l;
        if (uploaderMap != null) {
            Uploader uploader = uploaderMap.get(task.getId());
            if (uploader != null) {
                uploader.stop();
                executor.remove(uploader);
                uploaderMap.remove(task.getId());
                completeSize = uploader.totalCompleteSize + uploader.currentFileBytes;
                sendStatus(completeSize, uploader.totalSize, task);
            }
        }
        if (completeSize == 0) {
            completeSize = task.getAllFileCompleteSize();
        }
        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);// 已暂停
        sendStatus(completeSize, task.getAllFileTotalSize(), task);
        // The paused notification posted by sendStatus is removed right away, so a paused task
        // leaves no notification.
        notifiMgr.cancel(task.getId());
    }

    /**
     * The broadcast is sticky, so a receiver registered later still gets the latest taskid, status
     * and progress. Status is read from the task, so callers set it before calling.
     */
    private void sendStatus(long completeSize, long totalSize, UploadTask task) {
        int progress = getProgress(completeSize, totalSize);
        Intent progressIntent = new Intent(ACTION_REFRESH_PROGRESS);
        progressIntent.putExtra("taskid", task.getId());
        progressIntent.putExtra("status", task.getStatus());
        progressIntent.putExtra("progress", progress);
        sendStickyBroadcast(progressIntent);
        showProgressNotification(task, progress);
    }

    /**
     * 构建文件上传的请求头信息
     *
     * @param fileTotalLength 文件总长度
     * @param fileName        文件名
     * @param fileUUID        文件uuid
     * @return
     */
    public String createRequestHeader(long fileTotalLength, String fileName, String fileUUID) {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Length=");
        sb.append(fileTotalLength);
        sb.append(";");
        sb.append("filename=");
        sb.append(fileName);
        sb.append(";");
        sb.append("uuid=");
        sb.append(fileUUID == null ? "" : fileUUID);
        sb.append("\r\n");
        return sb.toString();
    }

    /**
     * 文件上传器
     *
     */
    public class Uploader implements Runnable {
        /**
         * 16384 bytes are read from the file and written to the socket per loop pass.
         */
        public static final int BUFFER_SIZE = 1024 * 16;

        private UploadTask task;
        private List<UploadFile> files;
        /**
         * Set by stop() on the caller's thread and read by run() on the worker thread; volatile
         * makes the change visible between them.
         */
        private volatile boolean isWorking = false;
        private Socket socket;
        /**
         * Total bytes of every file in the task, used as the denominator of each percentage.
         */
        private long totalSize = 0;
        /**
         * Bytes of the files already handled in the current run, rebuilt from zero at the start of
         * run().
         */
        private long totalCompleteSize = 0;
        /**
         * Offset reached in the file being sent, read by stopUploadTask from another thread and
         * reset to 0 after each file.
         */
        private volatile long currentFileBytes = 0;
        /**
         * The streams are fields so stop() can close them from another thread, making a blocked
         * read or write in run() fail.
         */
        private RandomAccessFile fileInStream;
        private OutputStream outStream;
        private PushbackInputStream inStream;

        public Uploader(UploadTask task) {
            this.isWorking = true;
            this.task = task;
            this.files = task.getUploadFileList();
            this.totalSize = task.getAllFileTotalSize();
            this.totalCompleteSize = task.getAllFileCompleteSize();
        }

        /**
         * Closing the streams ends the send loop in run() even while it is blocked on I/O. The
         * paused status broadcast here uses totalCompleteSize, which does not yet include the
         * current file's offset.
         */
        public void stop() {
            try {
                isWorking = false;
                if (fileInStream != null) {
                    fileInStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);// 已暂停
            sendStatus(totalCompleteSize, totalSize, task);
        }

        /**
         * Closing the socket also closes its input and output streams.
         */
        private void closeConnection() {
            try {
                if (fileInStream != null) {
                    fileInStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                // An uploader stopped while still queued does nothing when its turn comes.
                if (!isWorking) {
                    return;
                }
                logMessage("================上传线程启动================");
                // Socket endpoints are fetched only when some file is still incomplete. An empty
                // reply marks the task as an error without connecting.
                if (!task.isAllFileCompleted()) {
                    final String socketInfo = MMSApi.getFileUploadInfo();
                    if (TextUtils.isEmpty(socketInfo)) {
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);// 出错
                        sendStatus(totalCompleteSize, totalSize, task);
                        return;
                    }
                    socketMap = JsonParser.getFileUploadInfo(socketInfo);
                }
                // Rebuilt file by file: completed files add their full size, and files sent in
                // this run add the offset they reached.
                totalCompleteSize = 0;
                for (UploadFile file : files) {
                    if (!isWorking) {
                        break;
                    }
                    if (file.isCompleted()) {//上传完成，处理下个文件
                        logMessage("文件[" + file.getFilePath() + "]之前已上传完成,开始处理下个文件");
                        totalCompleteSize += file.getTotalBytes();
                        continue;
                    }
                    //连接上传Socket
                    try {
                        String socketHost;
                        int socketPort;
                        SocketConfig socketConf;
                        // Images go to the endpoint under key 1 and other files to key 2. A
                        // missing key leaves socketConf null, and the resulting exception lands in
                        // the catch below.
                        if (file.isImage()) {
                            socketConf = socketMap.get(1);
                        } else {
                            socketConf = socketMap.get(2);
                        }
                        socketHost = socketConf.getHost();
                        socketPort = socketConf.getPort();
                        logMessage("连接Socket [" + socketHost + "@" + socketPort + "]....");
                        long startTime = SystemClock.elapsedRealtime();
                        socket = new Socket(socketHost, socketPort);
                        final long duration = SystemClock.elapsedRealtime() - startTime;
                        logMessage("连接Socket [" + socketHost + "@" + socketPort + "]成功,耗时：" + duration + "ms");
                    } catch (Exception e) {
                        logMessage("连接Socket失败:" + e.getMessage());
                        e.printStackTrace();
                        final Intent broadIntent = new Intent(ACTION_SOCKET_CONNECTION_FAIL);
                        sendBroadcast(broadIntent);
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);// 出错
                        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
                        return;
                    }
                    task.setStatusAndUpdateDB(UploadTask.STATE_UPLOADING);// 上传中
                    sendStatus(totalCompleteSize, totalSize, task);
                    // The stored uuid is sent so the server can resume the same upload. For a new
                    // file it is empty.
                    String fileUUID = fileDao.queryUUIDById(file.getId());
                    File fileInfo = new File(file.getFilePath());
                    String requestHeader = createRequestHeader(fileInfo.length(), fileInfo.getName(), fileUUID);
                    outStream = socket.getOutputStream();
                    outStream.write(requestHeader.getBytes());
                    inStream = new PushbackInputStream(socket.getInputStream());
                    String response = StreamTool.readLine(inStream);
                    logMessage("request : " + requestHeader);
                    logMessage("response : " + response);
                    // The reply is split on ';' and only the text after each '=' is used. For
                    // example, "a=u1;b=4096;c=/p" gives uuid u1, start position 4096 and server
                    // path /p.
                    String[] out = response.split(";");
                    fileUUID = out[0].substring(out[0].indexOf("=") + 1);
                    String position = out[1].substring(out[1].indexOf("=") + 1);
                    String serverPath = out[2].substring(out[2].indexOf("=") + 1);
                    // The uuid and server path are stored before any bytes are sent, so a later
                    // run resumes under the same uuid.
                    fileDao.updateServerPathAndUUIDById(file.getId(), serverPath, fileUUID);
                    fileInStream = new RandomAccessFile(fileInfo, "r");
                    // A non-numeric position throws here, and the outer catch then records an
                    // error or a pause.
                    long currentPosition = Long.valueOf(position);
                    currentFileBytes = currentPosition;
                    fileInStream.seek(currentPosition);//跳到该处开始读
                    logMessage("seek to ：" + currentPosition);
                    byte[] buffer = new byte[BUFFER_SIZE];

                    int preProgress = 0;
                    try {
                        int hasRead = 0;//已读字节
                        // Ends at end of file or when stop() clears isWorking.
                        while (isWorking && (hasRead = fileInStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, hasRead);
                            currentPosition += hasRead;
                            file.setCurrentBytes(currentPosition);
                            currentFileBytes = currentPosition;
                            int uploadProgress = getProgress(totalCompleteSize + currentPosition, totalSize);
                            // A broadcast is sent only when the whole-number percentage changes.
                            // With a 1,000,000-byte total, each 16384-byte chunk adds about 1.6
                            // points, so most chunks trigger one.
                            if (uploadProgress != preProgress) {
                                logMessage(currentPosition + "  " + currentPosition + "  " + (currentPosition == currentPosition ? " == " : (currentPosition - currentPosition)));
                                sendStatus(totalCompleteSize + currentPosition, totalSize, task);
                            }
                            preProgress = uploadProgress;
                        }
                    } catch (Exception e) {

                    } finally {
                        try {
                            logMessage("更新当前文件的已上传字节数:" + currentPosition + "   文件总字节：" + file.getTotalBytes());
                            fileDao.updateCurrentBytesById(file.getId(), currentPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A partial offset is also counted, which is why the total below falls short
                    // of totalSize after an interrupted file.
                    totalCompleteSize += currentPosition;
                    currentFileBytes = 0;
                    // A file is marked complete (status 1) only when the offset equals its
                    // recorded size.
                    if (currentPosition == file.getTotalBytes()) {//已上传完成
                        fileDao.updateStatusById(file.getId(), 1);
                        logMessage("文件[" + file.getFilePath() + "]上传完成");
                    }
                    // If stop() closed outStream, flush throws and the outer catch records a
                    // pause, because isWorking is false.
                    outStream.flush();
                    closeConnection();
                }
                // Reaching the exact total means every file is done. For example, files of 100 and
                // 200 bytes that are both fully sent give 300 == 300, which leads to archiving on
                // this same worker thread.
                if (totalCompleteSize == totalSize) {//全部上传完成
                    logMessage("所有文件上传完成,准备归档...");
                    task.setStatusAndUpdateDB(UploadTask.STATE_FINISH);// 等待归档
                    sendStatus(totalCompleteSize, totalSize, task);
                    archive(task);
                } else {
                    // An incomplete total while still working means a file ended early without a
                    // stop, so the task is marked as an error. Otherwise it was paused.
                    if (isWorking) {//发生错误了
                        logMessage("文件没有上传完成，出错了!!!");
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                    } else {//被暂停了
                        logMessage("文件没有上传完成，暂停了###");
                        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
                    }
                    sendStatus(totalCompleteSize, totalSize, task);
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeConnection();
                final Intent broadIntent = new Intent(ACTION_OCCURRED_EXCEPTION);
                sendBroadcast(broadIntent);
                // The working flag decides the state: error when the run failed on its own, pause
                // when stop() caused the failure.
                if (isWorking) {
                    task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                } else {
                    task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
                }
                sendStatus(totalCompleteSize, totalSize, task);
            }
        }
    }

    /**
     * 归档
     *
     * @param task
     */
    private void archive(final UploadTask task) {
        // The task is read again from the database so its latest archived flag and data are used
        // rather than the in-memory copy.
        final UploadTask finalTask = taskDao.queryById(task.getId());
        if (!finalTask.isArchived()) {
            String xml = finalTask.toArchiveXml();
            try {
                logMessage("归档参数：" + xml);
                // addProgram reports through the callback. Success is recorded only when the
                // parsed result code equals ARCHIVE_SUCCESS, and the archived state is broadcast
                // as 100 percent.
                MMSApi.addProgram(finalTask, xml, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        String archiveResult = JsonParser.getResultCodeBaoliao(s);
                        logMessage("归档结果：" + archiveResult);
                        if (ARCHIVE_SUCCESS.equals(archiveResult)) {
                            finalTask.setStatusAndUpdateDB(UploadTask.STATE_ARCHIVED);// 报料成功
                            sendStatus(100, 100, finalTask);
                        } else {
                            finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);// 出错
                            sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);// 出错
                        sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                    }

                    // A cancelled or finished request does not change the task's status.
                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
            }
        } else {
            // A task that is already archived is reported as 100 percent without calling the
            // server again.
            sendStatus(100, 100, finalTask);
        }
    }

    private void showProgressNotification(UploadTask task, int progress) {
        try {
            final String cutOffTitle = task.cutMessage(10);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(cutOffTitle);
            builder.setAutoCancel(true);
            // The status picks the text. Only the uploading state shows a bar with the given
            // percentage. Error and archived states also use the default sound, vibration and
            // lights.
            switch (task.getStatus()) {
                case UploadTask.STATE_WAITING:// 等待上传
                    builder.setContentText("等待上传...");
                    break;
                case UploadTask.STATE_UPLOADING:// 上传中
                    builder.setProgress(100, progress, false);
                    break;
                case UploadTask.STATE_FINISH:// 等待归档
                    builder.setContentText("等待归档...");
                    builder.setProgress(0, 0, false);
                    break;
                case UploadTask.STATE_PAUSE:// 已暂停
                    builder.setContentText("已暂停");
                    builder.setProgress(0, 0, false);
                    break;
                case UploadTask.STATE_ERROR:// 出错
                    builder.setTicker(cutOffTitle + "报料出错");
                    builder.setContentText("报料出错");
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    break;
                case UploadTask.STATE_ARCHIVED:// 报料成功
                    builder.setTicker(cutOffTitle + "报料成功");
                    builder.setContentText("报料成功");
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    final Intent archiveSuccessIntent = new Intent(ARCHIVE_SUCCESS);
                    // This broadcast is sent each time a notification is built for an archived
                    // task.
                    sendBroadcast(archiveSuccessIntent);
                    break;
            }

            Intent intent = new Intent(this, MyBaoliaoActivity.class);
            intent.putExtra("isUp", true);
            intent.setAction(ACTION_SHOW_PROGRESS);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every task share one PendingIntent,
            // whose extras are replaced on each update.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notify = builder.build();
            notifiMgr.notify(task.getId(), notify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算百分比
     *
     * @param currentLength
     * @param totalSize
     * @return
     */
    private int getProgress(long currentLength, long totalSize) {
        // Float division truncated to an int; 1 of 3 bytes gives 33. A totalSize of 0 with 0 done
        // gives NaN, which the cast turns into 0.
        return (int) (((float) currentLength / totalSize) * 100);
    }
}
