/*
 * Models one report submission made of several uploaded files, with a numeric lifecycle state that
 * runs from waiting through uploading, pause or error to finished and archived. Size, progress and
 * completion are summed over the file list, and toArchiveXml turns the task's text fields and the
 * files' server paths into the XML request body. The state can be changed in memory only, or
 * through setStatusAndUpdateDB also written to the database row that has this task's id.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import android.content.Context;

import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadTask extends BaoliaoBaseContent implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int STATE_ERROR = -1;
	public static final int STATE_WAITING = 0;
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_FINISH = 3;//文件上传完成
	public static final int STATE_ARCHIVED = 4;//报料成功
	public static final int STATE_DELETE = 5;
	
	private String tagsIndex;//标签id
	private int status;
	private List<UploadFile> uploadFileList; // 每个任务对应多个上传文件
	private UploadTaskDao taskDao;

	public UploadTask(Context context) {
		super();
		// Needs a Context because the DAO is built right away for later status writes.
		this.taskDao = new UploadTaskDao(context);
	}
	public String getTagsIndex() {
		return tagsIndex;
	}

	public void setTagsIndex(String tagsIndex) {
		this.tagsIndex = tagsIndex;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusAndUpdateDB(int status) {
		this.status = status;
		// Writes by getId(), so the id must already be set and must match the stored row.
		taskDao.updateStatusById(getId(), status);
	}

	public List<UploadFile> getUploadFileList() {
		return uploadFileList;
	}

	public void setUploadFileList(List<UploadFile> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}

	@Override
	public String toString() {
		return "UploadTask [status=" + status + ", getId()=" + getId()
				+ ", getMessage()=" + getMessage() + ", getAddress()="
				+ getAddress() + ", getLongitude()=" + getLongitude()
				+ ", getLatitude()=" + getLatitude() + ", getUserid()="
				+ getUserid() + ", getTags()=" + getTags()
				+ ", getUsername()=" + getUsername() + ", getUsernickname()="
				+ getUsernickname() + ", getPhone()=" + getPhone()
				+ ", getTime()=" + getTime() + "]";
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof UploadTask)) {
			return false;
		}
		UploadTask task = (UploadTask) o;
		// Identity is the id alone, so two tasks with the same id are equal even if their status
		// or files differ.
		return (this.getId() == task.getId());
	}

	public long getAllFileTotalSize() {
		List<UploadFile> list = getUploadFileList();
		if (list == null) {
			return 0;
		}

		long size = 0;
		for (UploadFile file : getUploadFileList()) {
			size = size + file.getTotalBytes();
		}
		return size;
	}

	public long getAllFileCompleteSize() {
		List<UploadFile> list = getUploadFileList();
		if (list == null) {
			return 0;
		}
		long size = 0;
		for (UploadFile file : getUploadFileList()) {
			size = size + file.getCurrentBytes();
		}
		return size;
	}

	public boolean isAllFileCompleted() {
		List<UploadFile> list = getUploadFileList();
		// A null or empty list counts as completed, since no file fails the check.
		if (list != null) {
			for (UploadFile file : getUploadFileList()) {
				if (!file.isCompleted()) {
					return false;
				}
			}
		}
		return true;
	}

	// 进度条
	public int getProgress() {
		// Archived tasks report 100 whatever their byte counts are.
		if (isArchived()) {
			return 100;
		} else if (getUploadFileList() != null) {
			long total = 0;
			long completed = 0;
			for (UploadFile f : getUploadFileList()) {
				total += f.getTotalBytes();
				completed += f.getCurrentBytes();
			}
			// For example, 512 of 2048 bytes gives 0.25 * 100 = 25; the int cast truncates, and
			// when total is 0 the float division gives NaN, which casts to 0.
			return (int) (((float) completed / total) * 100);
		} else {
			return 0;
		}
	}
	// 报料请求参数
	public String toArchiveXml() {
		String videoPath = "";
		String audioPath = "";
		List<String> pictureList = new ArrayList<String>();
		List<UploadFile> list = getUploadFileList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				UploadFile f = list.get(i);
				// 文件类型: 1 图片, 2 音频, 3 视频
				switch (f.getFileType()) {
				case 1:
					pictureList.add(f.getServerPath());
					break;
				case 3:
					// A later video or audio file replaces the earlier path, while every picture
					// is kept.
					videoPath = f.getServerPath();
					break;
				case 2:
					audioPath = f.getServerPath();
					break;
				}
			}
		}
		StringBuffer s = new StringBuffer("");
		for (String path:pictureList) {
			s.append("<picture>");
			s.append(path);
			s.append("</picture>");
		}
		// Free-text fields go through escapeXml; server paths and coordinates are inserted as
		// given.
		String xml = String
				.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><program>"
						+ "<content>%s</content><title>%s</title><source>2</source>"
						+ "<video>%s</video><audio>%s</audio><pictureList>%s</pictureList>"
						+ "<keyword>%s</keyword><site>%s</site><longitude>%s</longitude><latitude>%s</latitude></program>",
						escapeXml(getMessage()), escapeXml(getTitle()), videoPath, audioPath, s,
						escapeXml(getTags()), escapeXml(getAddress()), getLongitude(), getLatitude());
		return xml;
	}

	// 转义用户输入中的XML特殊字符, 没有值时为空
	private static String escapeXml(Object value) {
		if (value == null) {
			return "";
		}
		// The & is replaced first so the ampersands in the entities added next are not escaped
		// again; for example, a<b&c becomes a&lt;b&amp;c.
		return String.valueOf(value).replace("&", "&amp;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	// 是否已经归档(报料成功)
	public boolean isArchived() {
		return getStatus() == UploadTask.STATE_ARCHIVED;
	}
}
