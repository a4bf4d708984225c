/*
 * Saves Top rows to the app's xUtils database, checks for an existing row by content id and type,
 * and deletes rows by content id.
 */
package com.torvevo.huairou.db;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.Top;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TopDao {

    private DbManager db;

    public TopDao() {
        this.db = x.getDb(App.getDaoConfig());
    }


    public boolean exist(Top top) throws DbException {
        // Both contentId and contentType must match for exist to return true; an empty or null
        // result gives false.
        List<Top> tops = db.selector(Top.class).where("contentId", "=", top.getContentId()).and("contentType", "=", top.getContentType()).findAll();
        if (tops != null && tops.size() > 0) {
            return true;
        }
        return false;
    }

    public void addTop(Top top) throws DbException {
        db.saveOrUpdate(top);
    }

    public void deteleTop(int id) throws DbException {
        // Deletes by contentId alone, so rows with this id are removed under every contentType,
        // unlike the two-column match in exist.
        WhereBuilder b = WhereBuilder.b("contentId", "=", id);
        db.delete(Top.class, b);
    }
}
