/*
 * Gives process-wide access to stored BookBasicInfoEntity rows through VersionedDbDao. The
 * constructor is private, so getInstance is the only way in.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.common.entity.BookBasicInfoEntity;

/**
 * 下载的课本
 */
public class BookDao extends VersionedDbDao<BookBasicInfoEntity> {
    private static BookDao instance;

    private BookDao() {
        super(BookBasicInfoEntity.class);
    }

    /**
     * Creates the object on the first call, and every later call returns that same object.
     */
    public static BookDao getInstance() {
        if (instance == null) {
            instance = new BookDao();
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
            // Callers cannot tell a failed delete from a successful one, since the trace is only
            // printed.
            e.printStackTrace();
        }
    }
}
