/*
 * Gives process-wide access to stored CourseEntity rows through VersionedDbDao. The private
 * constructor leaves getInstance as the only entry.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.entity.CourseEntity;

/**
 * 下载的课件
 */
public class CourseDao extends VersionedDbDao<CourseEntity> {
    private static CourseDao instance;

    private CourseDao() {
        super(CourseEntity.class);
    }

    /**
     * Builds the object on the first call, and each later call gets that same object.
     */
    public static CourseDao getInstance() {
        if (instance == null) {
            instance = new CourseDao();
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
            // The caller cannot tell whether any rows were removed, because the failure is only
            // printed.
            e.printStackTrace();
        }
    }
}
