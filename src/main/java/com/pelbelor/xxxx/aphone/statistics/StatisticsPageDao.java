/*
 * Lazily created singleton DAO for page rows in the statistics database. Saving, querying and
 * deleting by entity all print a DbException instead of throwing it, and findAll returns null on
 * failure. The entity delete is what drops page visits that were too short to keep.
 */
package com.pelbelor.xxxx.aphone.statistics;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 进入页面-数据库Dao
 */
public class StatisticsPageDao extends StatisticsDatabase<StatisticsPageEn> {
    private static StatisticsPageDao instance;

    private StatisticsPageDao() {
        super(StatisticsPageEn.class);
    }

    public static StatisticsPageDao getInstance() {
        if (instance == null) {
            instance = new StatisticsPageDao();
        }
        return instance;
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
    public List<StatisticsPageEn> findAll(Selector selector) {
        try {
            return super.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the entity overload is wrapped here; delete overloads taking a WhereBuilder come
     * straight from the base class, which is why the tracker wraps those calls in its own try
     * blocks.
     */
    @Override
    public void delete(Object entity) {
        try {
            super.delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
