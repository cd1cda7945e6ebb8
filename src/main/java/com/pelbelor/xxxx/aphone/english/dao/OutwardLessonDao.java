/*
 * Caches outward lessons by source type for the signed-in user through one shared DAO. Reads and
 * replacements are scoped by source_type and user_id, and DbException is printed rather than
 * thrown.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.outward.OutwardLessonEntity;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

public class OutwardLessonDao extends VersionedDbDao<OutwardLessonEntity> {
    private static OutwardLessonDao instance;

    private OutwardLessonDao() {
        super(OutwardLessonEntity.class);
    }

    public static OutwardLessonDao getInstance() {
        if (instance == null) {
            instance = new OutwardLessonDao();
        }
        return instance;
    }

    /**
     * Null signals a failed query.
     */
    public List<OutwardLessonEntity> findBySourceType(int sourceType) {
        try {
            return findAll(Selector.from(classT).where(WhereBuilder.b("source_type", "=", sourceType).and("user_id", "=", OauthApplicationLike.getCurrentUserId())));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The delete runs before the save. A failed delete skips the save, while a failed save leaves
     * this user's lessons for that source type removed.
     */
    public void replaceBySourceType(List<OutwardLessonEntity> lessons, int sourceType) {
        try {
            delete(WhereBuilder.b("user_id", "=", OauthApplicationLike.getCurrentUserId())
                    .and("source_type", "=", sourceType));
            super.saveAll(lessons);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
