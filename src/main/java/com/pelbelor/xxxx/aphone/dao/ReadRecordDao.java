/*
 * Gives process-wide access to stored ReadRecordEntity rows through VersionedDbDao. The
 * constructor is private, so every caller goes through getInstance.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.entity.ReadRecordEntity;

/**
 * 阅读记录
 */
public class ReadRecordDao extends VersionedDbDao<ReadRecordEntity> {
    private static ReadRecordDao instance;

    private ReadRecordDao() {
        super(ReadRecordEntity.class);
    }

    /**
     * Creates the object on the first call, and every later call returns that same one.
     */
    public static ReadRecordDao getInstance() {
        if (instance == null) {
            instance = new ReadRecordDao();
        }
        return instance;
    }

    /**
     * Swallows DbException so callers need no try block.
     */
    @Override
    public void deleteAll() {
        try {
            super.deleteAll();
        } catch (DbException e) {
            // Callers cannot tell a failed delete from a successful one, because the stack trace
            // is only printed.
            e.printStackTrace();
        }
    }
}
