/*
 * Reads and writes per-page book records through one shared DAO. findRecords narrows results to
 * one page, book and user within the app's current edition. Each override catches DbException,
 * prints it, and returns null or does nothing, so callers never handle database errors.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.recite.BookRecordMeEntiry;

import java.util.List;

public class BookRecordMeDao extends VersionedDbDao<BookRecordMeEntiry>{
    private static BookRecordMeDao instance;

    private BookRecordMeDao() {
        super(BookRecordMeEntiry.class);
    }

    /**
     * Created on the first call and reused after that.
     */
    public static BookRecordMeDao getInstance() {
        if (instance == null) {
            instance = new BookRecordMeDao();
        }
        return instance;
    }

    /**
     * The edition filter reads OwnApplicationLike.getEditionId() at call time, so records saved
     * under another edition are not returned. Null means the query threw.
     */
    public List<BookRecordMeEntiry> findRecords(int pageId, int bookId, long userId) {
        try {
            return findAll(Selector.from(BookRecordMeEntiry.class).where("page_id", "=", pageId)
                    .and("book_id", "=", bookId).and("user_id", "=", userId)
                    .and("edition_id", "=", OwnApplicationLike.getEditionId()));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void deleteAll(List<BookRecordMeEntiry> list) {
        try {
            super.deleteAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<BookRecordMeEntiry> findAll() {
        try {
            return super.findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void saveOrUpdate(Object entity) {
        try {
            super.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<BookRecordMeEntiry> list) {
        try {
            super.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        try {
            super.deleteAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
