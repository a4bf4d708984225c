/*
 * Serializable model of one file in an upload task, mirroring the upload_file columns that
 * UploadFileDao writes and reads by name. The byte counters track progress, and the status marks
 * completion, which isCompleted checks.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 上传任务里的一个文件(upload_file 表的一行): 本地路径、服务器路径和 uuid、类型(1 图片 2 音频 3 视频)、
 * 总字节与已传字节、状态(0 未完成 1 已完成).
 */
public class UploadFile implements Status, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Matches the row _id. UploadFileDao.insert does not write it, so it must be set from the
	 * value that insert returns before the update methods can target this row.
	 */
	private int id;
	private int taskId;
	private String filePath;
	private String serverPath;
	private String uuid;
	private int fileType;
	private long totalBytes;
	/**
	 * Counts the bytes already sent out of totalBytes; for example, 512 of 2048 means a quarter is
	 * done.
	 */
	private long currentBytes;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getServerPath() {
		return serverPath;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public long getCurrentBytes() {
		return currentBytes;
	}

	public void setCurrentBytes(long currentBytes) {
		this.currentBytes = currentBytes;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public boolean isCompleted() {
		// Only the completed code counts; any other status value, unknown ones included, reads as
		// not completed.
		return status == STATUS_COMPLETED;
	}

	public boolean isImage() {
		return fileType == 1;
	}
}
