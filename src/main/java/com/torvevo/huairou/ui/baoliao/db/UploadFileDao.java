/*
 * Reads and writes rows of the upload_file table for upload tasks. The constructor opens one
 * writable database through DBHelper, and every method runs on it. Updates target a row by _id and
 * return how many rows changed, which is 0 when the id is unknown. Queries read either one uuid or
 * all the files of a task.
 */
package com.torvevo.huairou.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevo.huairou.ui.baoliao.bean.UploadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * upload_file 表的读写. 一个可写连接, 在对象存续期间共用.
 */
public class UploadFileDao {

	private SQLiteDatabase db;

	public UploadFileDao(Context context) {
		db = new DBHelper(context).getWritableDatabase();
	}

	/**
	 * 返回新行的 id, 失败时为 -1
	 */
	public long insert(UploadFile file) {
		// The id field is not written; AUTOINCREMENT picks _id, and the caller has to keep the
		// returned value to address this row later.
		ContentValues values = new ContentValues();
		values.put("taskid", file.getTaskId());
		values.put("filePath", file.getFilePath());
		values.put("serverPath", file.getServerPath());
		values.put("uuid", file.getUuid());
		values.put("fileType", file.getFileType());
		values.put("totalBytes", file.getTotalBytes());
		values.put("currentBytes", file.getCurrentBytes());
		values.put("status", file.getStatus());
		return db.insert("upload_file", null, values);
	}

	public int updateStatusById(int id, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		return db.update("upload_file", values, "_id = ?", new String[]{String.valueOf(id)});
	}

	public int updateCurrentBytesById(int id, long currentBytes) {
		ContentValues values = new ContentValues();
		values.put("currentBytes", currentBytes);
		return db.update("upload_file", values, "_id = ?", new String[]{String.valueOf(id)});
	}

	/**
	 * Sets both values in one UPDATE, so a row never ends up with a new serverPath and an old
	 * uuid.
	 */
	public int updateServerPathAndUUIDById(int id, String serverPath, String uuid) {
		ContentValues values = new ContentValues();
		values.put("serverPath", serverPath);
		values.put("uuid", uuid);
		return db.update("upload_file", values, "_id = ?", new String[]{String.valueOf(id)});
	}

	/**
	 * 文件的 uuid, 没有该行时为 null
	 */
	public String queryUUIDById(int id) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT uuid FROM upload_file WHERE _id = ?", new String[]{String.valueOf(id)});
			// Reads only the first match; _id is the primary key, so there is at most one.
			if (cursor.moveToNext()) {
				// May also return null when the row exists but its uuid column is NULL.
				return cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public List<UploadFile> queryByTaskId(int taskId) {
		List<UploadFile> list = new ArrayList<UploadFile>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM upload_file WHERE taskid = ?", new String[]{String.valueOf(taskId)});
			while (cursor.moveToNext()) {
				UploadFile file = new UploadFile();
				// Columns are looked up by name, so the column order of SELECT * does not matter.
				file.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				file.setTaskId(cursor.getInt(cursor.getColumnIndex("taskid")));
				file.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
				file.setServerPath(cursor.getString(cursor.getColumnIndex("serverPath")));
				file.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
				file.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
				file.setTotalBytes(cursor.getLong(cursor.getColumnIndex("totalBytes")));
				file.setCurrentBytes(cursor.getLong(cursor.getColumnIndex("currentBytes")));
				file.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(file);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Returns an empty list, never null, when the task has no files.
		return list;
	}
}
