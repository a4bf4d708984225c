/*
 * An upload task for a small-video submission, holding the files to send, a status code from the
 * STATE_ constants and a tag index, on top of its base content fields. setStatus changes only the
 * in-memory value, while setStatusAndUpdateDB also writes the status by id through the task's own
 * DAO. Sizes and progress are summed over the file list. toArchiveXml builds the submission XML by
 * taking server paths from the files by type and escaping the user-entered text.
 */
package com.torvevo.huairou.ui.smallvideo.bean;

import android.content.Context;

import com.torvevo.huairou.ui.baoliao.bean.BaoliaoBaseContent;
import com.torvevo.huairou.ui.smallvideo.db.UploadSmallVideoTaskDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传的任务
 */
public class UploadSmallVideoTask extends BaoliaoBaseContent implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 等待上传
	 */
	public static final int STATE_WAITING = 0;
	
	/**
	 * 正在上传
	 */
	public static final int STATE_UPLOADING = 1;
	
	/**
	 * 上传暂停
	 */
	public static final int STATE_PAUSE = 2;
	
	/**
	 * 上传成功
	 */
	public static final int STATE_FINISH = 3;
	
	/**
	 * 投稿成功
	 */
	public static final int STATE_ARCHIVED = 4;
	
    /**
     * 删除
     */
    public static final int STATE_DELETE = 5;
    
    /**
     * 异常
     */
	public static final int STATE_ERROR = -1;
    
	/**
	 * 上传的文件
	 */
	private List<UploadVideoFile> uploadFileList;
	
	/**
	 * 标签索引
	 */
	private String tagsIndex;
	
	/**
	 * 当前任务状态
	 */
	private int status;
	
	/**
	 * Each task builds its own DAO from the Context passed to the constructor; only
	 * setStatusAndUpdateDB uses it.
	 */
	private UploadSmallVideoTaskDao taskDao;
	
	public UploadSmallVideoTask(Context context) {
		taskDao = new UploadSmallVideoTaskDao(context);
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
	
	/**
	 * 设置状态
	 * @param status
	 */
	public void setStatusAndUpdateDB(int status) {
		// The field is set before the database write, so the in-memory status has already changed
		// if that write throws.
		this.status = status;
		//更新到数据库
		taskDao.updateStatusById(getId(), status);
	}
	
	public List<UploadVideoFile> getUploadFileList() {
		return uploadFileList;
	}

	public void setUploadFileList(List<UploadVideoFile> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}
	
	public boolean isArchived() {
		return getStatus() == STATE_ARCHIVED;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("UploadSmallVideoTask [status=");
	    b.append(status); 
	    b.append(", getId()=");
	    b.append(getId()); 
		b.append(", getTitle=");
		b.append(getTitle());
		b.append(", getMessage()=");
		b.append(getMessage());
		b.append(", getAddress()=");
		b.append(getAddress());
		b.append(", getLongitude()=");
		b.append(getLongitude());
		b.append(", getLatitude()=");
		b.append(getLatitude());
		b.append(", getUserid()=");
		b.append(getUserid());
		b.append(", getTags()=");
		b.append(getTags());
		b.append(", getUsername()=");
		b.append(getUsername());
		b.append(", getUsernickname()=");
		b.append(getUsernickname());
		b.append(", getPhone()=");
		b.append(getPhone());
		b.append(", getTime()=");
		b.append(getTime());
		b.append("]");
		
		return b.toString();
	}
	
	@Override
	public boolean equals(Object o) {
		// Compares ids only; files and status are ignored.
		if(o == null)
			return false;
		else if(!(o instanceof UploadSmallVideoTask))
			return false;
		else 
			return getId() == ((UploadSmallVideoTask) o).getId();
	}
	
	/**
	 * 获取所有文件总大小
	 * @return
	 */
	public long getAllFileTotalSize() {
		List<UploadVideoFile> uploadFileList = getUploadFileList();
		// A null list gives 0, and an empty list also gives 0 through the loop.
		if(uploadFileList == null)
			return 0;
		
		long totalSize = 0;
		for(UploadVideoFile f : getUploadFileList()) {
			totalSize += f.getTotalBytes();
		}
		
		return totalSize;
	}
	
	/**
	 * 获取所有文件完成大小
	 * @return
	 */
	public long getAllFileCompleteSize() {
		List<UploadVideoFile> uploadFileList = getUploadFileList();
		if(uploadFileList == null)
			return 0;
		
		long completeSize = 0;
		for(UploadVideoFile f : getUploadFileList()) {
			completeSize += f.getCurrentBytes();
		}
		
		return completeSize;
	}
	
	/**
	 * 判断是否所有的文件都已经上传完成
	 * @return
	 */
	public boolean isAllFileCompleted() {
		// With no list, or an empty one, nothing is left to upload, so the result is true.
		if(getUploadFileList() != null) {
			for(UploadVideoFile f : getUploadFileList()) {
				if(!f.isCompleted()) 
					return false;
			}
		}
		return true;
	}
	/**
	 * 获取总文件上传进度
	 * @return 上传百分比 0-100
	 */
	public int getProgress() {
		// An archived task reports 100 whatever its byte counts are.
		if(isArchived()) {
			return 100;
		}
		
		if(getUploadFileList() != null) {
			long  allFileTotalSize = 0L;
			long  allFileCompleteSize = 0L;
			for(UploadVideoFile f : getUploadFileList()) {
				allFileTotalSize += f.getTotalBytes();
			}
			for(UploadVideoFile f : getUploadFileList()) {
				allFileCompleteSize += f.getCurrentBytes();
			}
			// Files of 200 and 300 bytes with 100 and 50 sent give 150 / 500 * 100 = 30. When
			// every size is 0, 0f / 0f is NaN, and the int cast turns NaN into 0.
			float process = (float)allFileCompleteSize / (float)allFileTotalSize * 100;
			return (int) process;
		}
		
		// With no file list, the progress is 0.
		return 0;
	}
	
	/**
	 * 获取投稿稿件的XML内容
	 */
	public String toArchiveXml() {

		String videoNet = "";
		String audioNet = "";
		List<String> imageNets = new ArrayList<String>();
		List<UploadVideoFile> uploadFileList = getUploadFileList();
		if(uploadFileList != null) {
			// Every image path is kept, in list order, but only the last audio file and the last
			// video file are kept; other type codes are skipped.
			for (int i = 0; i < uploadFileList.size(); i++) {
				UploadVideoFile uploadFile = uploadFileList.get(i);
				// 1 = image, 2 = audio, 3 = video
				switch (uploadFile.getFileType()) {
				case 1:
					imageNets.add(uploadFile.getServerPath());
					break;
				case 2:
					audioNet = uploadFile.getServerPath();
					break;
				case 3:
					videoNet = uploadFile.getServerPath();
					break;
				}
			}
			
		}
		StringBuffer picList = new StringBuffer("");
		for (String s : imageNets) {
			picList.append("<picture>");
			picList.append(s);
			picList.append("</picture>");
		}

		// Only the title, tags and address pass through escapeXml; server paths and coordinates
		// are inserted unchanged.
		return String
				.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><program><content>%s</content><source>2</source><video>%s</video><audio>%s</audio><pictureList>%s</pictureList><keyword>%s</keyword><categoryId>20</categoryId><site>%s</site><longitude>%s</longitude><latitude>%s</latitude></program>",
						escapeXml(getTitle()), videoNet, audioNet, picList, escapeXml(getTags()), escapeXml(getAddress()), getLongitude(), getLatitude());
	}

	/**
	 * 转义用户输入中的XML特殊字符
	 */
	private static String escapeXml(String s) {
		// Null is returned unchanged, so String.format prints it as the text "null".
		if (s == null) {
			return null;
		}
		// The "&" is replaced first, so entities made by the later replacements are not escaped a
		// second time. For example, "a<b" gives "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
