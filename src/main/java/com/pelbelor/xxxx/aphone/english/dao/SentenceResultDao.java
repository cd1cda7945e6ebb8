/*
 * Reads and writes sentence results for a book through one shared DAO. findResults narrows rows to
 * one book and user within the current edition from OwnApplicationLike. The overridden write and
 * delete methods print DbException instead of throwing it.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.abctime.SentenceResultEntity;

import java.util.List;

public class SentenceResultDao extends VersionedDbDao<SentenceResultEntity> {
    private static SentenceResultDao instance;

    private SentenceResultDao() {
        super(SentenceResultEntity.class);
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static SentenceResultDao getInstance() {
        if (instance == null) {
            instance = new SentenceResultDao();
        }
        return instance;
    }

    /**
     * Null means the query threw. Rows saved under a different edition id are left out.
     */
    public List<SentenceResultEntity> findResults(int bookId, long userId) {
        try {
            return findAll(Selector.from(classT).where("book_id", "=", bookId)
                    .and("user_id", "=", userId)
                    .and("edition_id", "=", OwnApplicationLike.getEditionId()));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void deleteAll(List<SentenceResultEntity> list) {
        try {
            super.deleteAll(list);
        } catch (DbException e) {
            e.printStackTrace();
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
    public void saveOrUpdateAll(List<SentenceResultEntity> list) {
        try {
            super.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
