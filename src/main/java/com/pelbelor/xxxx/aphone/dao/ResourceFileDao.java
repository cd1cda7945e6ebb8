/*
 * Gives process-wide access to stored ResourceFileEn rows through VersionedDbDao. With the
 * constructor private, getInstance is the only entry point.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.entity.ResourceFileEn;

/**
 * 下载的资源文件
 */
public class ResourceFileDao extends VersionedDbDao<ResourceFileEn> {
    private static ResourceFileDao instance;

    private ResourceFileDao() {
        super(ResourceFileEn.class);
    }

    /**
     * Creates the object on the first call, and every later call returns that same object.
     */
    public static ResourceFileDao getInstance() {
        if (instance == null) {
            instance = new ResourceFileDao();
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
            // Callers cannot tell a failed delete from a successful one, because the trace is only
            // printed.
            e.printStackTrace();
        }
    }
}
