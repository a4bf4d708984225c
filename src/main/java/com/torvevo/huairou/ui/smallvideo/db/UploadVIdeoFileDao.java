package com.torvevo.huairou.ui.smallvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevo.huairou.ui.smallvideo.bean.UploadVideoFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the upload_file table, where each row records one file's upload: its task, local
 * path, server path, uuid, md5, type, byte progress and status. The queries turn rows back into
 * UploadVideoFile objects.
 */
public class UploadVIdeoFileDao {

    /**
     * One connection, opened in the constructor and shared by every method. After closeDB() is
     * called, none of the other methods can be used.
     */
    private SQLiteDatabase db;

    /**
     * The database is opened writable here, so building this object touches the database file.
     * Creating it off the main thread avoids blocking on that work.
     */
    public UploadVIdeoFileDao(Context context) {
        SmallVideoDBHelper helper = new SmallVideoDBHelper(context);
        db = helper.getWritableDatabase();
    }
    /**
     * Call this last. Every other method uses the same db handle and would fail on a closed
     * database.
     */
    public void closeDB(){
        db.close();
    }
    /***
     * 插入一条记录
     */

    public long insert(UploadVideoFile file) {
        // All fields except the id are written, so the row's _id comes from the table. Returns the
        // new row ID, or -1 when the insert fails.
        ContentValues values = new ContentValues();
        values.put("taskid",file.getTaskId());
        values.put("filePath",file.getFilePath());
        values.put("serverPath",file.getServerPath());
        values.put("uuid",file.getUuid());
        values.put("md5",file.getMd5());
        values.put("fileType", file.getFileType());
        values.put("totalBytes",file.getTotalBytes());
        values.put("currentBytes",file.getCurrentBytes());
        values.put("status",file.getStatus());
        return db.insert("upload_file", null, values);
    }

    /**
     * Returns the number of rows changed. For example, updateStatusById(5, 2) binds "5" to "_id =
     * ?" and returns 1 if row 5 exists, or 0 if it does not.
     */
    public int updateStatusById(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status",status);
        return db.update("upload_file",values,"_id = ?",new String[]{String.valueOf(id)});
    }

    /**
     * Every row with a matching uuid gets the new status, so the count can be above 1 if several
     * rows share a uuid.
     */
    public int updateStatusByUUID(String uuid,int status){
        ContentValues values = new ContentValues();
        values.put("status",status);
        return db.update("upload_file",values,"uuid = ?",new String[]{uuid});
    }

    /**
     * Writes only the progress column. totalBytes and status stay as they are, so callers must
     * update status separately when the upload finishes.
     */
    public int updateCurrentBytesById(int id, long currentBytes) {
        ContentValues values = new ContentValues();
        values.put("currentBytes",currentBytes);
        return db.update("upload_file",values,"_id = ?",new String[]{String.valueOf(id)});
    }

    /**
     * Overwrites every stored column except _id with the fields of file, including any that the
     * caller left unset.
     */
    public int updateById(int id, UploadVideoFile file) {
        ContentValues values = new ContentValues();
        values.put("taskid",file.getTaskId());
        values.put("filePath",file.getFilePath());
        values.put("serverPath",file.getServerPath());
        values.put("uuid",file.getUuid());
        values.put("md5",file.getMd5());
        values.put("fileType", file.getFileType());
        values.put("totalBytes",file.getTotalBytes());
        values.put("currentBytes",file.getCurrentBytes());
        values.put("status",file.getStatus());
        return db.update("upload_file",values,"_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Sets both columns in one update, so a row never holds a new serverPath with an old uuid.
     */
    public int updateServerPathAndUUIDById(int id,String serverPath,String uuid){
        ContentValues values = new ContentValues();
        values.put("serverPath",serverPath);
        values.put("uuid",uuid);
        return db.update("upload_file",values,"_id = ?", new String[]{String.valueOf(id)});
    }



    /**
     * Removes every file row of the task in one statement. Deleting a taskid that has no rows is
     * not an error.
     */
    public void deleteByTaskId(int taskid) {
        db.execSQL("DELETE FROM upload_file WHERE taskid = ?",new Object[]{taskid});
    }

    public void deleteById(int id) {
        db.execSQL("DELETE FROM upload_file WHERE _id = ?", new Object[]{id});
    }

    /**
     * Returns null in three cases: when no row has this id, when the stored uuid is null, and when
     * the query throws. Callers cannot tell these apart.
     */
    public String queryUUIDById(int id) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT uuid FROM upload_file WHERE _id=?", new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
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
     * With no ORDER BY, if several rows share the uuid, only the first one the database returns is
     * built.
     */
    public UploadVideoFile queryByUUID(String uuid){
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM upload_file WHERE uuid = ?",new String[]{uuid});
            if (cursor.moveToFirst()) {
                return getUploadFileByCursor(cursor);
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
     * Never returns null. A task with no rows gives an empty list. If an exception is thrown
     * mid-loop, the list holds only the rows read before it.
     */
    public List<UploadVideoFile> queryByTaskId(int taskId){
        Cursor cursor = null;
        List<UploadVideoFile> list = new ArrayList<>();
        try {
            cursor = db.rawQuery("SELECT * FROM upload_file WHERE taskid = ?",new String[]{String.valueOf(taskId)});
            UploadVideoFile uploadVideoFile;
            while (cursor.moveToNext()) {
                uploadVideoFile = getUploadFileByCursor(cursor);
                list.add(uploadVideoFile);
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
     * Returns null both when no row matches and when reading fails.
     */
    public UploadVideoFile queryById(int id) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM upload_file WHERE _id = ?",new String[]{String.valueOf(id)});
            if(cursor.moveToFirst()){
                return getUploadFileByCursor(cursor);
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
     * Reads the row the cursor is on without moving it, so callers must position the cursor first.
     */
    private UploadVideoFile getUploadFileByCursor(Cursor cursor){
        int taskid,fileType,status;
        String filePath,serverPath,uuid,md5;
        long currentBytes,totalBytes;

        // Columns are looked up by name, which relies on the SELECT * in the callers. A missing
        // column would make the get call throw, and the callers catch that.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        taskid = cursor.getInt(cursor.getColumnIndex("taskid"));
        filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        serverPath = cursor.getString(cursor.getColumnIndex("serverPath"));
        uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        md5 = cursor.getString(cursor.getColumnIndex("md5"));
        fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
        totalBytes = cursor.getLong(cursor.getColumnIndex("totalBytes"));
        currentBytes = cursor.getLong(cursor.getColumnIndex("currentBytes"));
        status = cursor.getInt(cursor.getColumnIndex("status"));

        UploadVideoFile file = new UploadVideoFile();
        file.setId(id);
        file.setTaskId(taskid);
        file.setFilePath(filePath);
        file.setServerPath(serverPath);
        file.setUuid(uuid);
        file.setMd5(md5);
        file.setFileType(fileType);
        file.setTotalBytes(totalBytes);
        file.setCurrentBytes(currentBytes);
        file.setStatus(status);
        return file;
    }
}
