/*
 * Stores search keywords in the app's xUtils database, with two parallel sets of methods: one for
 * the KeyWord table and one for flash-sale keywords in FlashSaleSearchKeyWord. Each word is kept
 * once per table. Adding a word that already exists only refreshes its time, so in the
 * newest-first history lists a re-searched word with a later time moves to the top. Every method
 * passes DbException on to the caller.
 */
package com.torvevo.huairou.db;

import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.KeyWord;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SearchHistoryDao {

    private DbManager db;

    public SearchHistoryDao() {
        this.db = x.getDb(App.getDaoConfig());
    }

    public KeyWord exist(String word) throws DbException {
        // Returns the first row whose word column equals the argument, or null when none matches;
        // addKeyWord relies on that null.
        return db.selector(KeyWord.class).where("word", "=", word).findFirst();
    }

    public void addKeyWord(KeyWord word) throws DbException {
        // The match is on the word text, not the primary key: an existing row keeps its identity
        // and takes only the new time, so the same word never gets a second row.
        KeyWord exist = exist(word.getWord());
        if (exist != null) {
            exist.setTime(word.getTime());
            db.update(exist);
        } else {
            db.save(word);
        }
    }

    public void deteleKeyWord(String word) throws DbException {
        WhereBuilder b = WhereBuilder.b("word", "=", word);
        db.delete(KeyWord.class,b);
    }

    public List<KeyWord> getHistories()throws DbException {
        // orderBy with true sorts descending, so the most recent time comes first.
        return db.selector(KeyWord.class).orderBy("time", true).findAll();
    }

    public void deteleAll() throws DbException  {
        db.delete(KeyWord.class);
    }

    //*********************************************限时抢购
    public FlashSaleSearchKeyWord existFlashSale(String word) throws DbException {
        return db.selector(FlashSaleSearchKeyWord.class).where("word", "=", word).findFirst();
    }

    /**
     * Same word-level upsert as addKeyWord, but against the flash-sale table, so clearing one
     * history leaves the other intact.
     */
    public void addKeyWordFlashSale(FlashSaleSearchKeyWord word) throws DbException {
        FlashSaleSearchKeyWord exist = existFlashSale(word.getWord());
        if (exist != null) {
            exist.setTime(word.getTime());
            db.update(exist);
        } else {
            db.save(word);
        }
    }

    public void deteleKeyWordFlashSale(String word) throws DbException {
        WhereBuilder b = WhereBuilder.b("word", "=", word);
        db.delete(FlashSaleSearchKeyWord.class,b);
    }

    public List<FlashSaleSearchKeyWord> getHistoriesFlashSale()throws DbException {
        return db.selector(FlashSaleSearchKeyWord.class).orderBy("time", true).findAll();
    }

    public void deteleAllFlashSale() throws DbException  {
        db.delete(FlashSaleSearchKeyWord.class);
    }
}
