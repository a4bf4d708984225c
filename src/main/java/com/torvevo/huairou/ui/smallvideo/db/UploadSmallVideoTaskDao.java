/*
 * Converts rows of the upload task table to UploadSmallVideoTask objects and back, over one
 * writable database opened in the constructor. Every query goes through getUploadTaskByCursor,
 * which also loads that task's files through a second DAO, so each returned task carries its file
 * list. Deletes remove file rows before task rows inside one transaction. Query methods catch
 * exceptions and return whatever they collected, or null for a single lookup; closeDB ends all use
 * of the instance.
 */
package com.torvevo.huairou.ui.smallvideo.db;

import static com.torvevo.huairou.ui.smallvideo.db.SmallVideoDBHelper.TABLE_UPLOAD_FILE;
import static com.torvevo.huairou.ui.smallvideo.db.SmallVideoDBHelper.TABLE_UPLOAD_TASK;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevo.huairou.ui.smallvideo.bean.UploadSmallVideoTask;

import java.util.ArrayList;
import java.util.List;

public class UploadSmallVideoTaskDao {
	/**
	 * Opened once in the constructor and shared by every method; after closeDB any further call
	 * fails on the closed database.
	 */
	private SQLiteDatabase db = null;
	/**
	 * Used only by getUploadTaskByCursor to attach each task's file rows.
	 */
	private UploadVIdeoFileDao fileDao = null;
	/**
	 * Passed to each UploadSmallVideoTask built from a row.
	 */
	private Context context = null;

	public UploadSmallVideoTaskDao(Context context) {
		super();
		SmallVideoDBHelper dbHelper = new SmallVideoDBHelper(context);
		db = dbHelper.getWritableDatabase();
		fileDao = new UploadVIdeoFileDao(context);
		this.context = context;
	}

	public void closeDB() {
		db.close();
	}

	public long insert(UploadSmallVideoTask task) {
		// Stays 0 if an exception is thrown; a plain insert failure comes back from insert as -1,
		// so callers should treat both 0 and -1 as failure.
		long id = 0;
		ContentValues values = new ContentValues();
		values.put("message", task.getMessage());
		values.put("title", task.getTitle());
		values.put("address", task.getAddress());
		values.put("lon", task.getLongitude());
		values.put("lat", task.getLatitude());
		values.put("tags", task.getTags());
		values.put("userid", task.getUserid());
		values.put("useridentity", task.getUseridentity());
		values.put("username", task.getUsername());
		values.put("usernickname", task.getUsernickname());
		values.put("phone", task.getPhone());
		values.put("time", task.getTime());
		values.put("status", task.getStatus());
		db.beginTransaction();
		try {
			id = db.insert(TABLE_UPLOAD_TASK, null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return id;
	}

	public int deleteById(int id) {
		// Adds file rows and the task row together; for example, a task with two files returns 3.
		int count = 0;
		db.beginTransaction();
		try {
			// File rows go first, matched by taskid, and share the transaction with the task
			// delete, so an exception rolls back both.
			count += db.delete(TABLE_UPLOAD_FILE, "taskid = ?",
					new String[] { String.valueOf(id) });
			count += db.delete(TABLE_UPLOAD_TASK, "_id = ?",
					new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	public int deleteAll() {
		int count = 0;
		db.beginTransaction();
		try {
			// Empties both tables inside one transaction; the count is the total number of rows
			// removed from them.
			count += db.delete(TABLE_UPLOAD_FILE, null, null);
			count += db.delete(TABLE_UPLOAD_TASK, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	/**
	 * Runs without a transaction and returns the number of rows changed, which is 0 for an unknown
	 * id.
	 */
	public int updateStatusById(int id, int newStatus) {
		ContentValues values = new ContentValues();
		values.put("status", newStatus);
		return db.update(TABLE_UPLOAD_TASK, values, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	public List<UploadSmallVideoTask> queryAll() {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			// There is no ORDER BY, so rows come in whatever order SQLite yields; an exception in
			// the middle of the loop returns the tasks read so far.
			cursor = db.rawQuery("SELECT * FROM " + TABLE_UPLOAD_TASK, null);
			while (cursor.moveToNext()) {
				UploadSmallVideoTask task = getUploadTaskByCursor(cursor);
				list.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 查询未提交的任务（状态不为 4）
	 */
	public List<UploadSmallVideoTask> queryUnArchived() {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"SELECT * FROM " + TABLE_UPLOAD_TASK
									+ " WHERE status <> ?",
							new String[] { String
									.valueOf(UploadSmallVideoTask.STATE_ARCHIVED) });
			while (cursor.moveToNext()) {
				UploadSmallVideoTask task = getUploadTaskByCursor(cursor);
				list.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 根据任务状态查询
	 */
	public List<UploadSmallVideoTask> queryByStatus(int status) {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"SELECT * FROM " + TABLE_UPLOAD_TASK
									+ " WHERE status = ?",
							new String[] { String.valueOf(status) });
			while (cursor.moveToNext()) {
				UploadSmallVideoTask task = getUploadTaskByCursor(cursor);
				list.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 根据状态和id查询任务集
	 */
	public List<UploadSmallVideoTask> queryByStatusAndLastId(int status,
			int lastTaskId) {
		List<UploadSmallVideoTask> list = new ArrayList<UploadSmallVideoTask>();
		Cursor cursor = null;
		try {
			// Returns only tasks whose _id is greater than lastTaskId; for example, lastTaskId 5
			// with matching ids 3, 6 and 9 yields 6 and 9.
			cursor = db.rawQuery("SELECT * FROM " + TABLE_UPLOAD_TASK
					+ " WHERE status = ? AND _id > ?", new String[] {
					String.valueOf(status), String.valueOf(lastTaskId) });
			while (cursor.moveToNext()) {
				UploadSmallVideoTask task = getUploadTaskByCursor(cursor);
				list.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 根据任务id查询任务
	 */
	public UploadSmallVideoTask queryById(int taskId) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + TABLE_UPLOAD_TASK
					+ " WHERE _id = ?",
					new String[] { String.valueOf(taskId) });
			// Only the first row is used; the method returns null when nothing matches or an error
			// occurs, and finally closes the cursor even on the early return.
			if (cursor.moveToNext()) {
				return getUploadTaskByCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Every column name read here exists in the table built by onCreate; useridentity is stored as
	 * VARCHAR but read with getInt, so non-numeric text comes back as 0.
	 */
	private UploadSmallVideoTask getUploadTaskByCursor(Cursor cursor) {
		int _id = cursor.getInt(cursor.getColumnIndex("_id"));
		String message = cursor
				.getString(cursor.getColumnIndex("message"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String address = cursor.getString(cursor.getColumnIndex("address"));
		double lon = cursor.getDouble(cursor.getColumnIndex("lon"));
		double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
		String tags = cursor.getString(cursor.getColumnIndex("tags"));
		String userid = cursor.getString(cursor.getColumnIndex("userid"));
		int useridentity = cursor
				.getInt(cursor.getColumnIndex("useridentity"));
		String username = cursor.getString(cursor.getColumnIndex("username"));
		String usernickname = cursor.getString(cursor
				.getColumnIndex("usernickname"));
		String phone = cursor.getString(cursor.getColumnIndex("phone"));
		String time = cursor.getString(cursor.getColumnIndex("time"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		UploadSmallVideoTask task = new UploadSmallVideoTask(context);
		task.setId(_id);
		task.setMessage(message);
		task.setTitle(title);
		task.setAddress(address);
		task.setLongitude(lon);
		task.setLatitude(lat);
		task.setTags(tags);
		task.setUserid(userid);
		task.setUseridentity(useridentity);
		task.setUsername(username);
		task.setUsernickname(usernickname);
		task.setPhone(phone);
		task.setTime(time);
		task.setStatus(status);
		// Runs one extra query per task, so a list of N tasks costs N+1 queries, and all of them
		// need the database still open.
		task.setUploadFileList(fileDao.queryByTaskId(task.getId()));
		return task;
	}
}
