/*
 * Holds the SQL for the two local tables, Collection and history, and creates both when the
 * database is first built.
 */
package com.torvevo.huairou.ui.house.db;

import android.database.sqlite.SQLiteDatabase;

public class Tables {
	/**
	 * Runs from the open helper's onCreate, including after an upgrade has dropped both tables.
	 * The statements have no IF NOT EXISTS, so they fail if either table already exists.
	 */
	public static void createTable(SQLiteDatabase db){
		//创建收藏表
		db.execSQL(creatCollecttable());
		db.execSQL(getHistorytable());
	}
	/**
	 * 创建收藏表
	 */
	private static String creatCollecttable(){
		// All columns except _id are text, and SQLite does not enforce the VARCHAR lengths. CID is
		// the column TaiXingCollectionDao matches when it counts rows and deletes single items.
		return "create table Collection"+
				"(_id integer primary key autoincrement," +
				"CID varchar(50)," +
				"Cname varchar(50)," +
				"Imageurl varchar(50)," +
				"Ctype varchar(50)," +
				"CIntro varchar(100)" +
				")";
	}

	private static String getHistorytable() {
		String sql = "CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+"CID VARCHAR(20),"+ "TITLE VARCHAR(40),IMG VARCHAR(40),PRIIMG VARCHAR(40),CREATE_TIME VARCHAR(20),INTRO VARCHAR(200),PLAY_URL VARCHAR(100)," +
				"TOP_TITLE VARCHAR(20))";
		return sql;
	}

	
}
