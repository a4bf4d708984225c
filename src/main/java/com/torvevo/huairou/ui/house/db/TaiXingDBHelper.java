/*
 * Opens the app's local SQLite database at schema version 3 and creates the Collection and history
 * tables the first time.
 */
package com.torvevo.huairou.ui.house.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TaiXingDBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "ZHIHUITAIXING.db";

	/**
	 * Raising this number makes the next open of an existing database run onUpgrade.
	 */
	public static final int DB_VERSION = 3;

	public TaiXingDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public TaiXingDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Tables.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS history");
		db.execSQL("DROP TABLE IF EXISTS Collection");
		onCreate(db);
	}

}
