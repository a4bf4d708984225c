/*
 * Uploads each task's files to socket servers from a background Android service, then calls a
 * remote archive step once every byte has been sent. Progress is reported through sticky
 * broadcasts and notifications. Clients bind through LocalBinder and call startUploadTask or
 * stopUploadTask. Each start cancels any earlier Uploader for the same task id, records a new one
 * in uploaderMap and submits it to a one-thread executor, so uploads run one at a time in submit
 * order. Every status change is a setStatusAndUpdateDB call followed by sendStatus, which
 * broadcasts the percentage and refreshes the notification keyed by the task id.
 */
package com.torvevo.huairou.ui.house.service;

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

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.ui.baoliao.bean.SocketConfig;
import com.torvevo.huairou.ui.baoliao.bean.UploadFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.baoliao.db.UploadFileDao;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.ui.basic.MainActivity;
import com.torvevo.huairou.utils.StreamTool;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.xutils.common.Callback;

public class FaBuService extends Service {

    /**
     * Compared with the result code parsed from the archive response; any other code marks the
     * task as an error.
     */
    public static final String ARCHIVE_SUCCESS = "1";
    /**
     * Carries the taskid, status and progress extras, and is sent sticky, so a receiver that
     * registers later still gets the last one.
     */
    public static final String ACTION_REFRESH_PROGRESS = "com.torvevo.baoliao.action.REFRESH_PROGRESS";
    /**
     * Sent without extras when the socket for a file cannot be opened or no server config exists
     * for its type.
     */
    public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL";
    public static final String ACTION_OCCURRED_EXCEPTION = "com.torvevo.baoliao.action.OCCURRED_EXCEPTION";

    /**
     * Set on the intent that opens MainActivity when a notification is tapped.
     */
    public static final String ACTION_SHOW_PROGRESS = "action_show_progress";

    public static final String TAG = "UploadService";

    private IBinder binder = new LocalBinder();

    /**
     * A single worker thread, so a submitted Uploader waits until the one ahead of it returns from
     * run.
     */
    private ScheduledThreadPoolExecutor executor;

    /**
     * Keyed by task id. Entries are removed only by startUploadTask and stopUploadTask, not when
     * run finishes.
     */
    private SparseArray<Uploader> uploaderMap;

    private UploadFileDao fileDao;
    private UploadTaskDao taskDao;

    /**
     * Replaced by each Uploader whose task still has unfinished files. Key 1 holds the server for
     * image files and key 2 the server for all other files.
     */
    private SparseArray<SocketConfig> socketMap;

    private NotificationManager notifiMgr;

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
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Each field is created only while it is still null, so calling this again keeps the existing
     * executor, map and DAOs.
     */
    private void init() {
        if (fileDao == null) {
            fileDao = new UploadFileDao(this);
        }
        if (taskDao == null) {
            taskDao = new UploadTaskDao(this);
        }
        if (uploaderMap == null) {
            uploaderMap = new SparseArray<>();
        }
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }

        if (notifiMgr == null) {
            notifiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
    }

    public void startUploadTask(UploadTask task) {
        Uploader uploader = uploaderMap.get(task.getId()); // 先查询当前正在上传的线程中是否存在该任务的线程。
        if (uploader != null) {
            // stop() itself saves and broadcasts the pause state; the waiting state set below then
            // overwrites it.
            uploader.stop();                // 停掉之前的任务
            executor.remove(uploader);      // 将它从线程池中移除
            uploaderMap.remove(task.getId()); // 从map中移除
        }
        // Saved and broadcast before submitting, so the UI shows the task as waiting while an
        // earlier task still holds the single thread.
        task.setStatusAndUpdateDB(UploadTask.STATE_WAITING);
        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);

        uploader = new Uploader(task);                  // 重新创建上传线程
        uploaderMap.put(task.getId(), uploader); // 将该任务添加到map中
        executor.submit(uploader);                      // 将该任务放入线程池中执行
        // 显示通知
        showProgressNotification(task, task.getProgress());
    }

    public void stopUploadTask(UploadTask task) {
        long totalCompleteSize = 0;
        if (uploaderMap != null) {
            Uploader uploader = uploaderMap.get(task.getId()); // 先查询当前正在上传的线程中是否存在该任务的线程。
            if (uploader != null) {
                uploader.stop();
                executor.remove(uploader);
                uploaderMap.remove(task.getId());
                // The running uploader's in-memory count is taken because it can be ahead of what
                // the task reports.
                totalCompleteSize = uploader.totalCompleteSize;
                sendStatus(uploader.totalCompleteSize, uploader.totalSize, task);// 更新到APP
            }
        }
        // Covers both no running uploader and an uploader that had sent nothing; the task's own
        // stored sizes are used instead.
        if (totalCompleteSize == 0) {
            totalCompleteSize = task.getAllFileCompleteSize();
        }

        // 设置为暂停状态并刷新界面
        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
        // This must come before the cancel below, because sendStatus re-posts the notification; in
        // the other order a paused notification would stay visible.
        sendStatus(totalCompleteSize, task.getAllFileTotalSize(), task);
        // 取消通知
        notifiMgr.cancel(task.getId());
    }

    /**
     * The status in the broadcast is read from the task, so every caller sets the status first and
     * then calls this.
     */
    private void sendStatus(long totalCompleteSize, long totalSize, UploadTask task) {
        int progress = getProgress(totalCompleteSize, totalSize);
        Intent intent = new Intent(ACTION_REFRESH_PROGRESS);
        intent.putExtra("taskid", task.getId());
        intent.putExtra("status", task.getStatus());
        intent.putExtra("progress", progress);
        sendStickyBroadcast(intent);
        // 更新通知
        showProgressNotification(task, progress);
    }

    /**
     * 上传数据包头拼接
     * <p>Content-Length=%s;filename=%s;uuid=%s\r\n</p>
     */
    public String createRequestHeader(long size, String filename, String uuid) {
        // For example, size 2048, filename a.jpg and a null uuid give
        // "Content-Length=2048;filename=a.jpg;uuid=\r\n". The size is the whole file length, not
        // just the part still to send.
        return String.format("Content-Length=%s;filename=%s;uuid=%s\r\n",
                size, filename, uuid == null ? "" : uuid);
    }

    /**
     * 文件上传完成后 调用归档接口
     */
    private void archive(final UploadTask task) {
        // Re-reads the task from the database, so the archived flag and the archive XML come from
        // the stored row rather than from the caller's copy.
        final UploadTask finalTask = taskDao.queryById(task.getId());
        if (!finalTask.isArchived()) {
            String param = finalTask.toArchiveXml();
            try {
                log("归档参数：" + param);
                // The result arrives through this callback, so the final status is set there, not
                // after this call returns.
                MMSApi.addProgram(finalTask, param, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String resultCode = JsonParser.getResultCodeBaoliao(result);
                        log("归档结果：" + resultCode);
                        if (ARCHIVE_SUCCESS.equals(resultCode)) {
                            finalTask.setStatusAndUpdateDB(UploadTask.STATE_ARCHIVED);
                            // Passing 100 of 100 makes getProgress return exactly 100.
                            sendStatus(100, 100, finalTask);
                            return;
                        }
                        finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                        return;
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } catch (Exception e) {
                // Reached only when building or issuing the request throws; failures reported
                // later arrive in onError instead.
                e.printStackTrace();
                finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
            }
        } else {
            // An already archived task is only re-broadcast as complete, without sending the
            // archive request again.
            sendStatus(100, 100, finalTask);
        }
    }

    /**
     * Uploads the files of one task. isWorking is volatile because stop() clears it from the
     * caller's thread while run reads it on the executor thread.
     */
    public class Uploader implements Runnable {

        /**
         * Each read from the file and each write to the socket moves at most 16 KiB.
         */
        public static final int BUFFER_SIZE = 16 * 1024;
        private volatile boolean isWorking = false;

        private long totalSize = 0; // 总大小
        private long totalCompleteSize = 0; // 已完整上传了大小
        private Socket socket;
        private UploadTask task;
        private List<UploadFile> files;
        private RandomAccessFile fileInStream;
        private PushbackInputStream inStream;
        private OutputStream outStream;

        /**
         * isWorking starts true, so run proceeds unless stop() is called before the executor
         * starts it.
         */
        public Uploader(UploadTask task) {
            isWorking = true;
            this.task = task;
            files = task.getUploadFileList();
            totalSize = task.getAllFileTotalSize();
            totalCompleteSize = task.getAllFileCompleteSize();
        }

        /**
         * Closing the streams from the calling thread makes a pending file read or socket write in
         * run throw. That exits the transfer loop, and its finally block then records how far the
         * file got.
         */
        public void stop() {
            try {
                isWorking = false;
                // 关闭本次上传的流，下次进来时可以继续上传，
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
            task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);  // 设置该任务状态为暂停
            sendStatus(totalCompleteSize, totalSize, task); // 显示任务状态
        }

        @Override
        public void run() {
            try {
                // Handles a stop() that arrived while this uploader was still queued.
                if (!isWorking) {
                    return;
                }
                log("================上传线程启动================");
                // When every file is already complete, the config fetch is skipped; the loop then
                // only sums sizes and the task goes straight to archiving.
                if (!task.isAllFileCompleted()) {
                    // 获取服务端上传配置
                    String response = MMSApi.getFileUploadInfo();
                    if (TextUtils.isEmpty(response)) {
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(totalCompleteSize, totalSize, task);
                        return;
                    }
                    socketMap = JsonParser.getFileUploadInfo(response);
                }

                // Recounted from scratch: completed files add their full size, and other files add
                // the position they reach in this run.
                totalCompleteSize = 0;
                for (UploadFile file : files) {
                    if (!isWorking) {
                        break;
                    }

                    /** 如果该文件已上传完成*/
                    if (file.isCompleted()) {
                        log("文件[" + file.getFilePath() + "]之前已上传完成,开始处理下个文件");
                        totalCompleteSize += file.getTotalBytes();
                        continue;
                    }

                    try {
                        // A missing config makes the getHost call below throw. That is caught like
                        // a connection failure: broadcast, error state, and end of the run.
                        SocketConfig config = file.isImage() ?
                                socketMap.get(1) :
                                socketMap.get(2);

                        String host = config.getHost();
                        int port = config.getPort();

                        log("连接Socket [" + host + "@" + port + "]....");
                        long start = SystemClock.elapsedRealtime();
                        socket = new Socket(host, port);

                        long totalTimes = SystemClock.elapsedRealtime() - start;
                        log("连接Socket [" + host + "@" + port + "]成功,耗时：" + totalTimes + "ms");
                    } catch (Exception e) {
                        log("连接Socket失败:" + e.getMessage());
                        e.printStackTrace();
                        // 发送Socket连接失败广播
                        Intent intent = new Intent(ACTION_SOCKET_CONNECTION_FAIL);
                        sendBroadcast(intent);

                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR); // 发生异常时就修改状态
                        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
                        return;
                    }

                    // 获取当前上传文件的uuid
                    task.setStatusAndUpdateDB(UploadTask.STATE_UPLOADING); // 更新状态
                    sendStatus(totalCompleteSize, totalSize, task);          // 显示至界面
                    // The uuid saved from an earlier attempt lets the server match this file to
                    // its partial upload; on a first attempt it may be null, which the header
                    // sends as empty.
                    String uuid = fileDao.queryUUIDById(file.getId());

                    File osFile = new File(file.getFilePath());

                    // The header goes out as one CRLF-terminated line, and the server answers with
                    // one line that readLine below blocks for.
                    String request = createRequestHeader(osFile.length(), osFile.getName(), uuid);

                    // 1.发送请求头
                    outStream = socket.getOutputStream();
                    outStream.write(request.getBytes());

                    // 等待服务端响应后再继续
                    inStream = new PushbackInputStream(socket.getInputStream());
                    // 读取服务端返回的信息
                    String response = StreamTool.readLine(inStream);

                    log("request : " + request);
                    log("response : " + response);
                    /**服务端返回格式：path=...;position=...;uuid=... */

                    String[] items = response.split(";");
                    String path = items[0].substring(items[0].indexOf("=") + 1);
                    String position = items[1].substring(items[1].indexOf("=") + 1);
                    String newUUID = items[2].substring(items[2].indexOf("=") + 1);

                    //更新服务器文件路径及uuid到数据库中
                    fileDao.updateServerPathAndUUIDById(file.getId(), path, newUUID);

                    //开始上传-2
                    fileInStream = new RandomAccessFile(osFile, "r");
                    // The server's byte count decides the resume point, not the locally saved
                    // count. Seeking to 1024 means reading starts at byte 1024, so only the rest
                    // is sent.
                    long startPos = Long.valueOf(position); // 上次上传到的位置

                    fileInStream.seek(startPos);          // 定位文件，从上次上传的位置继续向下写
                    log("seek to ：" + startPos);
                    // A broadcast is sent only when the whole-number percentage changes. That caps
                    // it at about one per percent rather than one per 16 KiB chunk.
                    int lastProgress = 0;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    try {
                        // 2.发送数据
                        int read;
                        // isWorking is checked before each chunk, so a stop takes effect within
                        // one chunk even if no stream is closed.
                        while (isWorking && (read = fileInStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, read);
                            startPos += read;
                            try {
                                //更新当前文件已上传字节数
                                file.setCurrentBytes(startPos);
                                // For example, 1000 bytes from earlier files plus startPos 500
                                // against a totalSize of 3000 gives 50.
                                int progress = getProgress(totalCompleteSize + startPos, totalSize);
                                if (progress != lastProgress) {
                                    log(startPos + "  " + startPos + "  " + (startPos == startPos ? " == " : startPos - startPos));
                                    sendStatus(totalCompleteSize + startPos, totalSize, task);
                                }
                                lastProgress = progress;
                            } catch (Exception te) {
                                // 更新进度出错时停止发送
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // 读写出错时停止发送，已上传的位置在finally中记录
                    } finally {

                        // 记录上次上传的位置，如果任务没有上传完成。如果下次再进来时要从startPos继续上传
                        try {
                            log("更新当前文件的已上传字节数:" + startPos + "   文件总字节：" + file.getTotalBytes());
                            // Saved whether the loop ended normally, by stop or by an I/O error,
                            // and a failure to save is only printed.
                            fileDao.updateCurrentBytesById(file.getId(), startPos);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Adds the position reached, which equals the full size only when this file
                    // finished.
                    totalCompleteSize += startPos;
                    // Status 1 is stored only when the position reached equals the file's total
                    // bytes.
                    if (startPos == file.getTotalBytes()) { // 如果当前文件已经上传完成则更新数据库
                        fileDao.updateStatusById(file.getId(), 1);
                        log("文件[" + file.getFilePath() + "]上传完成");
                    }
                    outStream.flush();
                    fileInStream.close();
                    socket.close();
                }

                // The sum equals totalSize only when every file was sent in full. The task is then
                // marked finished, and archiving sends its result later through the callback.
                if (totalCompleteSize == totalSize) { // 如果所有文件都上传完成了。
                    log("所有文件上传完成,准备归档...");
                    task.setStatusAndUpdateDB(UploadTask.STATE_FINISH);  // 更新状态为：等待归档
                    sendStatus(totalCompleteSize, totalSize, task);
                    //如果上传完成准备归档等待
                    archive(task);
                } else {
                    // isWorking is false only after stop(), so a short total counts as a pause;
                    // otherwise it counts as an error.
                    if (isWorking) {
                        log("文件没有上传完成，出错了!!!");
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);  // 发生异常时就修改状态
                    } else {
                        log("文件没有上传完成，暂停了###");
                        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
                    }
                    sendStatus(totalCompleteSize, totalSize, task);
                }
            } catch (Exception e) {
                // Any exception thrown outside the inner handlers ends up here. The socket is
                // closed, a broadcast is sent, and the status depends on whether stop() was
                // called.
                e.printStackTrace();
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
                Intent intent = new Intent(ACTION_OCCURRED_EXCEPTION);
                sendBroadcast(intent);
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
     * Returned from onBind, so a bound client in the same process can call the service's public
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public FaBuService getService() {
            return FaBuService.this;
        }
    }

    /**
     * For example, 1500 of 3000 gives 50.
     */
    private int getProgress(long currentLength, long totalSize) {
        // Truncates toward zero: 512 of 2048 gives 25, and 2047 of 2048 gives 99. With totalSize of 0,
        // 0/0 gives NaN, which casts to 0, and a positive currentLength gives Infinity, which casts to
        // Integer.MAX_VALUE.
        return (int) ((currentLength / (float) (totalSize)) * 100);
    }


    /**
     * Uses the task id as the notification id, so each update replaces the task's one
     * notification.
     */
    private void showProgressNotification(UploadTask bean, int progress) {
        try {
            String taskName = bean.cutMessage(10);
            int id = bean.getId();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(taskName);
            builder.setAutoCancel(true);
            // Each branch changes only what it sets; in the uploading state the bar runs from 0 to
            // 100.
            switch (bean.getStatus()) {
                case UploadTask.STATE_PAUSE:
                    builder.setContentText("已暂停");
                    // A maximum of 0 with no indeterminate flag removes the progress bar.
                    builder.setProgress(0, 0, false);
                    break;
                case UploadTask.STATE_WAITING:
                    builder.setContentText("等待上传...");
                    break;
                case UploadTask.STATE_FINISH:
                    builder.setContentText("等待归档...");
                    builder.setProgress(0, 0, false);
                    break;
                case UploadTask.STATE_ARCHIVED:
                    builder.setTicker(taskName + "发布成功");
                    builder.setContentText("发布成功");
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    break;
                case UploadTask.STATE_ERROR:
                    builder.setTicker(taskName + "发布失败");
                    builder.setContentText("发布失败");
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    break;
                case UploadTask.STATE_UPLOADING:
                    builder.setProgress(100, progress, false);
                    break;
            }

            Intent intent = new Intent(this, MainActivity.class); // 点击通知打开主界面查看进度
            intent.setAction(ACTION_SHOW_PROGRESS);
            // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so all of them
            // share one PendingIntent that opens MainActivity with the show-progress action.
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pi);

            Notification notification = builder.build();
            notifiMgr.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
