/*
 * Stores records in a single SQLite table and hands them back as cursors. open() must be called
 * first, because it is the only place that creates the helper and the writable database every
 * other method uses; close() then releases it through the helper. createBaoLiao and updateBaoliao
 * write the same thirteen columns; rows can be deleted by id or all at once. fetchAllBaoliao,
 * fetchBaoliao and fetchBaoliaolimit return cursors, and the caller must close them.
 */
package com.torvevo.huairou.ui.smallvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseUtil {
	private static final String TAG = "DatabaseUtil";

	/**
	 * createBaoLiao, updateBaoliao and fetchAllBaoliao use these column names, so renaming one
	 * here means changing the matching name in CREATE_STUDENT_TABLE as well.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_TIME = "time";
	public static final String KEY_TITLE = "title";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_MESSAGE = "message";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String TAGS = "tags";
	public static final String USERID = "userid";
	public static final String USERNAME = "username";
	public static final String USERNICKNAME = "usernikename";
	public static final String IMAGE_URL = "image_url";
	public static final String VIDEO_URL = "video_url";
	public static final String AUDIO_URL = "audio_url";
	public static final String TAG_INDEX = "tags_index";
	public static final String REPLY = "reply";
	public static final String STATUS = "status";

	private static final String DATABASE_NAME = "baoliao_save_database";
	private static final String DATABASE_TABLE = "tb_baoliao";
	private static final int DATABASE_VERSION = 1;

	/**
	 * DatabaseHelper.onCreate runs this once, when the database file does not exist yet; the
	 * autoincrement id gives each insert a new, larger row id, and SQLite does not enforce the
	 * declared lengths.
	 */
	private static final String CREATE_STUDENT_TABLE = "create table "
			+ DATABASE_TABLE
			+ " (id integer primary key autoincrement, title VARCHAR(20), time VARCHAR(20), address VARCHAR(40), message VARCHAR(40), longitude DOUBLE(40), latitude DOUBLE(40), tags VARCHAR(20), userid VARCHAR(20), username VARCHAR(20), usernikename VARCHAR(20), image_url VARCHER(100), video_url VARCHER(100), audio_url VARCHER(100), tags_index VARCHER(40), reply VARCHER(20) );";

	private final Context mCtx;
	/**
	 * Both stay null until open() assigns them, so calling close() or any query before open()
	 * throws a NullPointerException.
	 */
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// The name and version decide which file is opened and whether onCreate or onUpgrade
			// runs; the null factory gives the default cursors.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i(TAG, "Creating DataBase: " + CREATE_STUDENT_TABLE);
			db.execSQL(CREATE_STUDENT_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only logs, so a higher DATABASE_VERSION would leave the existing table and its rows
			// unchanged.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion);
		}
	}

	public DatabaseUtil(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * On the first call getWritableDatabase creates the file and runs onCreate; it returns this so
	 * a caller can chain new DatabaseUtil(ctx).open().
	 */
	public DatabaseUtil open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert; audio_url and reply are not
	 * written, so a new row has NULL in both.
	 */
	public long createBaoLiao(String title, String time , String address, String message, 
			double longitude, double latitude, String tags, String userid,
			String username, String usernickname,String imageurl, String videourl, String tags_index) {

	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_TITLE, title);
	        initialValues.put(KEY_TIME, time);
	        
	        initialValues.put(KEY_ADDRESS, address);
	        initialValues.put(KEY_MESSAGE, message);
	        initialValues.put(LONGITUDE, longitude);
	        initialValues.put(LATITUDE, latitude);
	        initialValues.put(TAGS, tags);
	        initialValues.put(USERID, userid);
	        initialValues.put(USERNAME, username);
	        initialValues.put(USERNICKNAME, usernickname);
	        initialValues.put(IMAGE_URL, imageurl);
	        initialValues.put(VIDEO_URL, videourl);
	        initialValues.put(TAG_INDEX, tags_index);
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteCBaoliao(long id) {

		// The long id is concatenated straight into the where clause; a missing id deletes 0 rows
		// and gives false.
		return mDb.delete(DATABASE_TABLE, KEY_ID + "=" + id, null) > 0;
	}

	public boolean deleteAllCBaoliao() {
		// A null where clause removes every row; an already empty table gives 0 and so false.
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}
	public Cursor fetchAllBaoliao() {
		return mDb
				.query(DATABASE_TABLE, new String[] {KEY_ID, KEY_TITLE, KEY_TIME, KEY_ADDRESS, 
						KEY_MESSAGE,LONGITUDE,LATITUDE,TAGS,USERID,USERNAME,USERNICKNAME,IMAGE_URL,VIDEO_URL, AUDIO_URL,
						TAG_INDEX, REPLY}, null, null, null,
						null, null);
	}

	/**
	 * Only id, title and time are fetched. moveToFirst places the cursor on the match, but an
	 * empty result is not reported, so callers must check getCount().
	 */
	public Cursor fetchBaoliao(long rowId) throws SQLException {
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_ID, KEY_TITLE, KEY_TIME}, KEY_ID + "="
				+ rowId, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
        
	/**
	 * Writes the same columns as createBaoLiao to the row with this id; returns false when no row
	 * has that id.
	 */
	public boolean updateBaoliao(int id, String title, String time , String address, String message, 
			double longitude, double latitude, String tags, String userid,
			String username, String usernickname,String imageurl, String videourl, String tags_index) {
		ContentValues args = new ContentValues();
		args.put(KEY_TITLE, title);
		args.put(KEY_TIME, time);
		args.put(KEY_ADDRESS, address);
		args.put(KEY_MESSAGE, message);
		args.put(LONGITUDE, longitude);
		args.put(LATITUDE, latitude);
		args.put(TAGS, tags);
		args.put(USERID, userid);
		args.put(USERNAME, username);
		args.put(USERNICKNAME, usernickname);
		args.put(IMAGE_URL, imageurl);
		args.put(VIDEO_URL, videourl);
		args.put(TAG_INDEX, tags_index);
		return mDb.update(DATABASE_TABLE, args, KEY_ID + "=" + id, null) > 0;
	}
	
	public Cursor fetchBaoliaolimit() {

		// Ordering by ascending id with limit 1 yields the oldest row with all its columns, or an
		// empty cursor when the table is empty.
		return mDb.rawQuery("select * from " + DATABASE_TABLE
				+ " order by id asc limit 1", null);

	}

}
