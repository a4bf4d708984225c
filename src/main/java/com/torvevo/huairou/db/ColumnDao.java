package com.torvevo.huairou.db;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.Column;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Stored columns (tabs) per node. Database errors are only logged: a failed read gives null.
 */
public class ColumnDao {

    private DbManager db;

    public ColumnDao() {
        this.db = x.getDb(App.getDaoConfig());
    }

    /**
     * The node's stored columns in their custom order (ascending sort), or null.
     */
    public List<Column> finalAllByNodeCode(String nodeCode) {
        try {
            return db.selector(Column.class).where("nodeCode", "=", nodeCode).orderBy("sort").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveOrUpdate(List<Column> columns) {
        if (columns == null) {
            return;
        }
        try {
            db.saveOrUpdate(columns);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteByNodeCode(String nodeCode) {
        try {
            db.delete(Column.class, WhereBuilder.b("nodeCode", "=", nodeCode));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
