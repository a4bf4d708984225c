/*
 * Saves TopComment rows to the app's xUtils database and checks whether a row already exists for a
 * given comment.
 */
package com.torvevo.huairou.db;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.TopComment;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TopCommentDao {

    private DbManager db;

    public TopCommentDao() {
        this.db = x.getDb(App.getDaoConfig());
    }


    public boolean exist(TopComment comment) throws DbException {
        // A row counts as present only when both commentId and contentType match, so the same id
        // under another content type is a separate entry.
        List<TopComment> comments =
                db.selector(TopComment.class).where("commentId", "=", comment.getCommentId())
                        .and("contentType", "=", comment.getContentType()).findAll();
        if (comments != null && comments.size() > 0) {
            return true;
        }
        return false;
    }

    public void addTop(TopComment comment) throws DbException {
        // saveOrUpdate chooses between insert and update by primary key, not by the pair checked
        // in exist.
        db.saveOrUpdate(comment);
    }
}
