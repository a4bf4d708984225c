/*
 * Creates and versions the report upload database with its task table and file table. onUpgrade
 * drops both tables and builds them again, so raising DB_VERSION deletes every stored task and
 * file.
 */
package com.torvevo.huairou.ui.baoliao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 爆料上传任务库: upload_task 一行一个任务, upload_file 一行一个文件, 以 upload_file.taskid 关联任务的 _id.
 * 小视频的上传库 (SmallVideoDBHelper, upload.db) 另是一个文件.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "baoliao_upload.db";
	/**
	 * Raising this value triggers onUpgrade on devices that hold an older database.
	 */
	public static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite does not enforce VARCHAR lengths, so longer text is still stored in full.
		db.execSQL("CREATE TABLE upload_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR(100), "
				+ "message VARCHAR(100), address VARCHAR(10), lon DOUBLE, lat DOUBLE, tags VARCHAR(10), "
				+ "userid VARCHAR(10), useridentity VARCHAR(10), username VARCHAR(10), usernickname VARCHAR(10), "
				+ "phone VARCHAR(11), time VARCHAR(20), status INTEGER)");
		// taskid holds the _id of the owning upload_task row; no foreign key is declared.
		db.execSQL("CREATE TABLE upload_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER, "
				+ "filePath VARCHAR(100), serverPath VARCHAR(100), uuid VARCHAR(10), fileType INTEGER, "
				+ "totalBytes INTEGER, currentBytes INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS upload_task");
		db.execSQL("DROP TABLE IF EXISTS upload_file");
		onCreate(db);
	}
}
