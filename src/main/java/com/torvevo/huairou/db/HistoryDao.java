package com.torvevo.huairou.db;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Reading history and collections (favourites) of news, galleries and audio, kept per user.
 * A row with isHistory true is a history entry, false a collection. Database errors are only
 * logged, so callers need no try.
 */
public class HistoryDao {

    private DbManager db;

    public HistoryDao() {
        this.db = x.getDb(App.getDaoConfig());
    }

    /**
     * The current user's collection entry for that content id, or null when it is not collected.
     */
    public History getOneUserCollection(int contentId) {
        return find(contentId, false);
    }

    public void saveNews(boolean isHistory, Content content) {
        save(isHistory, content);
    }

    public void saveGallery(boolean isHistory, Content content) {
        save(isHistory, content);
    }

    public void saveAudio(boolean isHistory, Content content) {
        save(isHistory, content);
    }

    /**
     * Removes the current user's collection entry for that content id.
     */
    public void deleteCollection(int contentId) {
        try {
            db.delete(History.class, WhereBuilder.b("contentId", "=", contentId)
                    .and("isHistory", "=", false).and("userId", "=", currentUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per user, content and kind: saving again only refreshes the time.
     */
    private void save(boolean isHistory, Content content) {
        if (content == null) {
            return;
        }
        History history = find(content.getId(), isHistory);
        if (history == null) {
            history = new History();
            history.contentId = content.getId();
            history.isHistory = isHistory;
            history.userId = currentUserId();
        }
        history.contentType = content.getContentType();
        history.title = content.getTitle();
        history.time = System.currentTimeMillis();
        try {
            db.saveOrUpdate(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private History find(int contentId, boolean isHistory) {
        try {
            return db.selector(History.class).where("contentId", "=", contentId)
                    .and("isHistory", "=", isHistory).and("userId", "=", currentUserId()).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int currentUserId() {
        return User.getInstance().getUserId();
    }

    @Table(name = "history")
    public static class History {
        @Column(name = "id", isId = true)
        private int id;
        @Column(name = "contentId")
        private int contentId;
        @Column(name = "contentType")
        private int contentType;
        @Column(name = "title")
        private String title;
        @Column(name = "isHistory")
        private boolean isHistory;
        @Column(name = "userId")
        private int userId;
        @Column(name = "time")
        private long time;
    }
}
