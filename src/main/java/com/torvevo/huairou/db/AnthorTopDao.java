package com.torvevo.huairou.db;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.ui.liveroom.bean.AnthorTop;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Likes given to a live room's anchor, one row per like.
 */
public class AnthorTopDao {

    private DbManager db;

    public AnthorTopDao() {
        this.db = x.getDb(App.getDaoConfig());
    }

    public void addAnthorTop(AnthorTop top) throws DbException {
        db.saveOrUpdate(top);
    }
}
