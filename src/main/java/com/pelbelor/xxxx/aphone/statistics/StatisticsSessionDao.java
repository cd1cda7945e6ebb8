/*
 * Lazily created singleton DAO for session rows in the statistics database. Save and findAll print
 * a DbException instead of throwing it, and findAll returns null on failure. Delete is not
 * overridden, so callers deleting a session must catch DbException themselves.
 */
package com.pelbelor.xxxx.aphone.statistics;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 登录信息-数据库Dao
 */
public class StatisticsSessionDao extends StatisticsDatabase<StatisticsSessionEn> {
    private static StatisticsSessionDao instance;

    private StatisticsSessionDao() {
        super(StatisticsSessionEn.class);
    }

    public static StatisticsSessionDao getInstance() {
        if (instance == null) {
            instance = new StatisticsSessionDao();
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
    public List<StatisticsSessionEn> findAll(Selector selector) {
        try {
            return super.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null here means the query failed; uploadStaleSessions treats it like an empty result.
        return null;
    }
}
