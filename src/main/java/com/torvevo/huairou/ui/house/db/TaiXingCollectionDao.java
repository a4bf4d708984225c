/*
 * Data access for the Collection table: it inserts saved items, reads them back as Content
 * objects, counts them by CID and deletes them by type, by CID or all at once. A caller must call
 * OpenDB first, which opens a writable database through TaiXingDBHelper and stores it in the field
 * every other method uses, and must call closeDB when done. selectAllCollection and
 * selectCollectionByTypes map the columns onto Content setters and read Ctype as an int into
 * setmId.
 */
package com.torvevo.huairou.ui.house.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torvevo.huairou.ui.house.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class TaiXingCollectionDao {

	private Context mContext = null;
	private TaiXingDBHelper dbHelper;
	/**
	 * Null until OpenDB runs, and the query and write methods use it without checking.
	 */
	private SQLiteDatabase db;

	public TaiXingCollectionDao(Context context) {
		mContext = context;
	}

	/**
	 * Returns this so opening and the first call can be chained, as in new
	 * TaiXingCollectionDao(ctx).OpenDB().selectAllCollection(). Calling it again replaces the
	 * helper and database fields without closing the earlier ones.
	 */
	public TaiXingCollectionDao OpenDB() {
		dbHelper = new TaiXingDBHelper(mContext);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * The null checks let this run even when OpenDB was never called.
	 */
	public void closeDB() {
		if (db != null) {
			db.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * 插入行
	 *
	 * @param ID
	 * @param collectionName
	 * @param imageUrl
	 * @param ctype
	 * @param cintro
	 */

	public void insertCollection(String ID, String collectionName, String imageUrl, String ctype, String cintro) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("CID", ID);
		contentValues.put("Cname", collectionName);
		contentValues.put("Imageurl", imageUrl);
		contentValues.put("Ctype", ctype);
		contentValues.put("CIntro", cintro);
		// SQLiteDatabase.insert returns -1 on failure instead of throwing, and this method does
		// not pass that result back. Nothing makes CID unique, so inserting the same ID twice
		// stores two rows, and getCount then returns 2.
		db.insert("Collection", null, contentValues);
	}

	/**
	 * 查询所有收藏
	 *
	 * @return
	 */
	public List<Content> selectAllCollection() {
		List<Content> contents = new ArrayList<Content>();
		// With no selection or ORDER BY, every row comes back in the order the database returns
		// it.
		Cursor cursor = db.query("Collection", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			Content history = new Content();
			history.setId(cursor.getString(cursor.getColumnIndex("CID")));
			history.setTitle(cursor.getString(cursor.getColumnIndex("Cname")));
			history.setImgUrl(cursor.getString(cursor.getColumnIndex("Imageurl")));
			// Ctype is stored as text but read with getInt, so SQLite converts it, and a
			// non-numeric value yields 0.
			history.setmId(cursor.getInt(cursor.getColumnIndex("Ctype")));
			history.setIntro(cursor.getString(cursor.getColumnIndex("CIntro")));
			contents.add(history);
		}
		cursor.close();
		return contents;

	}

	/**
	 * 按类型查询收藏
	 *
	 * @param type
	 * @return
	 */
	public List<Content> selectCollectionByTypes(String type) {
		List<Content> contents = new ArrayList<Content>();
		// type is bound as a parameter and compared with the stored text, so "1" matches rows
		// saved with ctype "1".
		Cursor cursor = db.query("Collection", null, "Ctype=?", new String[]{type}, null, null, null);
		while (cursor.moveToNext()) {
			Content history = new Content();
			history.setId(cursor.getString(cursor.getColumnIndex("CID")));
			history.setTitle(cursor.getString(cursor.getColumnIndex("Cname")));
			String imageUrl = cursor.getString(cursor.getColumnIndex("Imageurl"));
			history.setImgUrl(imageUrl);

			Log.i("wh", "url==" + imageUrl);
			history.setmId(cursor.getInt(cursor.getColumnIndex("Ctype")));
			history.setIntro(cursor.getString(cursor.getColumnIndex("CIntro")));
			contents.add(history);
		}
		cursor.close();
		return contents;

	}

	/**
	 * Counts the rows with the given CID, so a result above 0 means the item is already in
	 * Collection. Any exception, such as db being null, is printed, and 0 is returned.
	 */
	public long getCount(String cid) {
		try {
			Cursor query = db.rawQuery("select count(*) from Collection where CID=?", new String[]{cid});
			// count(*) always returns exactly one row, so moveToFirst succeeds even when nothing
			// matches, and the count is then 0.
			query.moveToFirst();
			long count = query.getLong(0);
			if (query != null) {
				query.close();
			}
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * 查询默认收藏
	 *
	 * @return
	 */
	public List<Content> selectAllCollectionByType(int rows, Integer isDefault, Integer isEnable) {
		List<Content> contents = new ArrayList<Content>();
		String sql = "select * from Collection" + "where Ctype=? and limit ?,?";
		Cursor cursor = db.rawQuery(sql, new String[]{isDefault.toString(), isEnable.toString()});
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String CID = cursor.getString(cursor.getColumnIndex("CID"));
			String title = cursor.getString(cursor.getColumnIndex("TITLE"));
			String img = cursor.getString(cursor.getColumnIndex("IMG"));
			String priImg = cursor.getString(cursor.getColumnIndex("PRIIMG"));
			String create_time = cursor.getString(cursor.getColumnIndex("CREATE_TIME"));
			String intro = cursor.getString(cursor.getColumnIndex("INTRO"));
			String PLAY_URL = cursor.getString(cursor.getColumnIndex("PLAY_URL"));
			String TOP_TITLE = cursor.getString(cursor.getColumnIndex("TOP_TITLE"));
			Content fangChanInfor = new Content(id, CID, title, img, priImg, create_time, intro, PLAY_URL, TOP_TITLE);
			contents.add(fangChanInfor);
		}

		if (cursor != null) {
			cursor.close();
		}
		return contents;
	}

	/**
	 * 根据类型删除收藏
	 *
	 * @param type
	 */
	public void deleteCollectionByType(String type) {
		// Removes every row whose Ctype equals type, and does nothing if none match.
		db.execSQL("delete from Collection where Ctype =?", new String[]{type});
	}

	/**
	 * 清空收藏
	 */
	public void deleteAllCollection() {
		// Empties the table but keeps its structure.
		db.execSQL("delete from Collection");
	}

	/*
	 * 单独删除收藏
	 */
	public void deleteOneCollection(String id) {
		// Deletes every row with that CID, including rows stored twice for the same ID.
		db.execSQL("delete from Collection where CID=?", new String[]{id});
	}
}
