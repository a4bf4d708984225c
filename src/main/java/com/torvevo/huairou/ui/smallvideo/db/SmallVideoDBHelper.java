/*
 * Opens upload.db at version 6, which holds two tables: upload tasks, and file rows that point to
 * their task through taskid. onCreate builds both tables the first time the file is opened. When
 * an older version is found, onUpgrade drops both tables and rebuilds them, so every stored task
 * and file row is lost.
 */
package com.torvevo.huairou.ui.smallvideo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SmallVideoDBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "upload.db";
	public static final int DB_VERSION = 6;
	public static final String TABLE_UPLOAD_TASK = "upload_small_video_task";
	public static final String TABLE_UPLOAD_FILE = "upload_file";

	public SmallVideoDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_UPLOAD_TASK
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,title VARCHAR(100),message VARCHAR(100), address VARCHAR(10), "
				+ "lon DOUBLE, lat DOUBLE, tags VARCHAR(10), userid VARCHAR(10), useridentity VARCHAR(10), username VARCHAR(10),"
				+ "usernickname VARCHAR(10), phone VARCHAR(11), time VARCHAR(20), status INTEGER)");
		// taskid holds a task's _id with no foreign key, so the task DAO deletes file rows itself
		// before the task row.
		db.execSQL("CREATE TABLE " + TABLE_UPLOAD_FILE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER, filePath VARCHAR(100), "
				+ "serverPath VARCHAR(100), uuid VARCHAR(10), md5 VARCHAR(20), fileType INTEGER, "
				+ "totalBytes INTEGER, currentBytes INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		System.out
				.println("upgrad database [upload] alter table [upload_task] add [phone] field");
		// There are no constraints between the tables, so the order of the drops does not matter
		// before onCreate rebuilds them.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPLOAD_TASK);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPLOAD_FILE);
		onCreate(db);
	}
	
}
