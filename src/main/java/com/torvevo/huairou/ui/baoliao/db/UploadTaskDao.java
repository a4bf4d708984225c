/*
 * Stores upload tasks in the SQLite table upload_task and reads them back as UploadTask objects,
 * each carrying its attached file rows loaded through UploadFileDao. The constructor opens a
 * writable database through DBHelper, and every later call reuses that handle until closeDB is
 * called. Insert and both delete methods run inside a transaction; the deletes remove a task's
 * upload_file rows, matched by taskid, together with the task row. Every query method maps its
 * rows through getUploadTaskByCursor, so each returned task triggers one more query for its files.
 */
package com.torvevo.huairou.ui.baoliao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevo.huairou.ui.baoliao.bean.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskDao {
    // 数据库操作
    private SQLiteDatabase db;
    /**
     * Used only when a row is mapped, to fill that task's file list.
     */
    private UploadFileDao fileDao;

    /**
     * Kept so each mapped UploadTask can be constructed with a Context.
     */
    private Context context;

    public UploadTaskDao(Context context) {
        // One writable handle is opened here and shared by all methods of this object; after
        // closeDB it can no longer be used.
        db = new DBHelper(context).getWritableDatabase();
        fileDao = new UploadFileDao(context);
        this.context = context;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        db.close();
    }

    /**
     * 添加一个上传任务
     * @param task
     */
    public long insert(UploadTask task){
        // These column names must match the ones read back in getUploadTaskByCursor; _id is not
        // set here, so SQLite assigns it.
        ContentValues values = new ContentValues();
        values.put("title", task.getTitle());
        values.put("message", task.getMessage());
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

        // 开启事务
        long id = 0;
        // If insert throws, the transaction is never marked successful, endTransaction rolls it
        // back and the method returns 0; SQLiteDatabase.insert itself returns -1 when the row is
        // not written, otherwise the new row id.
        db.beginTransaction();
        try {
            id = db.insert("upload_task", null, values);
            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    /** 根据ID删除一个上传任务
     * @param id
     * @return
     */
    public int deleteById(int id){
        int result = 0;
        // 开启事务
        db.beginTransaction();
        // Both deletes share one transaction, so an exception in either one rolls back both.
        try {
            String where = "_id = ?";
            String[] whereValue = { String.valueOf(id) };
            // File rows go first, matched by taskid against the same id as the task; the result
            // adds both counts, so a task with 3 files that is deleted returns 4.
            result += db.delete("upload_file", "taskid = ?",
                    whereValue);
            result += db.delete("upload_task", where, whereValue);
            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**删除所有上传任务
     * @return
     */
    public int deleteAll() {
        int result = 0;
        // 开启事务
        db.beginTransaction();
        try {
            // Empties both tables in one transaction; the result is the total number of file and
            // task rows removed.
            result += db.delete("upload_file", null, null);
            result += db.delete("upload_task", null, null);
            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * 根据ID更新一个上传任务的状态
     * @param id
     * @param status
     * @return
     */
    public int updateStatusById(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String where = "_id = ?";
        String[] whereValue = { String.valueOf(id) };
        // Runs without a transaction and returns the number of rows changed, 0 when no task has
        // that id.
        return db.update("upload_task", values, where, whereValue);
    }

    /**
     * 查询所有上传任务
     * @return
     */
    public List<UploadTask> queryAll() {
        List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
        Cursor cursor = null;

        try {
            // 执行查询
            String sql = "SELECT * FROM upload_task";
            cursor = db.rawQuery(sql, null);
            // Exceptions are caught and printed, so a failed query returns whatever rows were
            // collected before the failure, possibly none; the cursor is closed in finally in
            // either case.
            while (cursor.moveToNext()) {
                uploadTasks.add(getUploadTaskByCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uploadTasks;
    }

    /**查询所有未归档任务
     * @return
     */
    public List<UploadTask> queryUnArchived() {
        List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
        Cursor cursor = null;

        try {
            // 执行查询
            String sql = "SELECT * FROM upload_task WHERE status <> ?";
            // Keeps every task whose status differs from STATE_ARCHIVED, with the constant bound
            // as a string argument.
            cursor = db.rawQuery(sql, new String[] {
                    String.valueOf(UploadTask.STATE_ARCHIVED) });
            while (cursor.moveToNext()) {
                uploadTasks.add(getUploadTaskByCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uploadTasks;
    }

    /**
     * 根据状态查全部该状态任务
     * @param status
     * @return
     */
    public List<UploadTask> queryByStatus(int status) {
        List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
        Cursor cursor = null;

        try {
            // 执行查询
            String sql = "SELECT * FROM upload_task WHERE status = ?";
            // Returns an empty list when no task has the given status.
            cursor = db.rawQuery(sql, new String[] { String.valueOf(status) });
            while (cursor.moveToNext()) {
                uploadTasks.add(getUploadTaskByCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uploadTasks;
    }

    /**
     * 根据状态查询ID大于lastId的上传任务
     * @param status
     * @param lastId
     * @return
     */
    public List<UploadTask> queryByStatusAndLastId(int status, int lastId) {
        List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
        Cursor cursor = null;

        try {
            // 执行查询
            String sql = "SELECT * FROM upload_task WHERE status = ? AND _id > ?";
            // The _id test is strict: with lastId 5, rows 6 and above that have the given status
            // are returned, row 5 is not.
            cursor = db.rawQuery(sql, new String[] { String.valueOf(status),
                    String.valueOf(lastId) });
            while (cursor.moveToNext()) {
                uploadTasks.add(getUploadTaskByCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uploadTasks;
    }

    /**
     * 根据ID查询一个上传任务
     * @param id
     * @return
     */
    public UploadTask queryById(int id) {
        Cursor cursor = null;

        try {
            // 执行查询
            String sql = "SELECT * FROM upload_task WHERE _id = ?";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
            // Only the first matching row is used; _id is the primary match.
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
        // Null comes back both when no row matches and when the query throws; the finally block
        // still closes the cursor after the return inside try.
        return null;
    }

    /**
     * 从数据库中获取上传任务数据
     * @param cursor
     * @return
     */
    private UploadTask getUploadTaskByCursor(Cursor cursor) {
        // Columns are looked up by name, so the mapping works with SELECT * whatever the column
        // order in the table.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String message = cursor.getString(cursor.getColumnIndex("message"));
        String address = cursor.getString(cursor.getColumnIndex("address"));
        double lng = cursor.getDouble(cursor.getColumnIndex("lon"));
        double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        String tags = cursor.getString(cursor.getColumnIndex("tags"));
        String userId = cursor.getString(cursor.getColumnIndex("userid"));
        int userIdentity = cursor.getInt(cursor.getColumnIndex("useridentity"));
        String userName = cursor.getString(cursor.getColumnIndex("username"));
        String userNick = cursor.getString(cursor.getColumnIndex("usernickname"));
        String userPhone = cursor.getString(cursor.getColumnIndex("phone"));
        String time = cursor.getString(cursor.getColumnIndex("time"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));

        UploadTask task = new UploadTask(context);
        task.setId(id);
        task.setTitle(title);
        task.setMessage(message);
        task.setAddress(address);
        task.setLongitude(lng);
        task.setLatitude(lat);
        task.setTags(tags);
        task.setUserid(userId);
        task.setUseridentity(userIdentity);
        task.setUsername(userName);
        task.setUsernickname(userNick);
        task.setPhone(userPhone);
        task.setTime(time);
        task.setStatus(status);
        // Each mapped task runs its own query on upload_file, so listing n tasks costs n + 1
        // queries.
        task.setUploadFileList(fileDao.queryByTaskId(task.getId()));

        return task;

    }
}
