/*
 * Lazily created singleton DAO for event rows in the statistics database. Its overrides wrap the
 * library calls so that a DbException is printed instead of thrown. A batch save first allows
 * transactions, and findAll hands back null when the query fails, so callers must test for null
 * before using the list.
 */
package com.pelbelor.xxxx.aphone.statistics;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 其他操作事件-数据库Dao
 */
public class StatisticsEventDao extends StatisticsDatabase<StatisticsEventEn> {
    private static StatisticsEventDao instance;

    private StatisticsEventDao() {
        super(StatisticsEventEn.class);
    }

    /**
     * The instance is created on the first call and reused afterwards; the check is not
     * synchronized.
     */
    public static StatisticsEventDao getInstance() {
        if (instance == null) {
            instance = new StatisticsEventDao();
        }
        return instance;
    }

    @Override
    public void saveOrUpdateAll(List<StatisticsEventEn> entitys) {
        // Transactions are allowed before the batch write so the library may store the whole list
        // of flushed events as one transaction instead of one statement per row.
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entitys);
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
    public List<StatisticsEventEn> findAll(Selector selector) {
        try {
            return super.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached only after a DbException; null, not an empty list, is what signals the failure
        // to the caller.
        return null;
    }
}
