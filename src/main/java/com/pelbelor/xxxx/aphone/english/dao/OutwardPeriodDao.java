/*
 * Stores outward periods per lesson for the signed-in user, filtering on the uid column. A
 * lesson's periods are replaced wholesale by deleting them and saving a new list. Single periods
 * are looked up by lesson and period id, and updateStar merges a new result into the stored row.
 * Each method catches DbException and prints it.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.outward.OutwardPeriodEntity;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

public class OutwardPeriodDao extends VersionedDbDao<OutwardPeriodEntity> {
    private static OutwardPeriodDao instance;

    private OutwardPeriodDao() {
        super(OutwardPeriodEntity.class);
    }

    public static OutwardPeriodDao getInstance() {
        if (instance == null) {
            instance = new OutwardPeriodDao();
        }
        return instance;
    }

    public void deleteByLesson(int lessonId) {
        try {
            delete(WhereBuilder.b("lesson_id", "=", lessonId)
                    .and("uid", "=", OauthApplicationLike.getCurrentUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<OutwardPeriodEntity> findByLesson(int lessonId) {
        try {
            return findAll(
                    Selector.from(OutwardPeriodEntity.class)
                            .where(WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", OauthApplicationLike.getCurrentUserId())));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first match, or null when there is none or the query fails. In the failure case
     * updateStar also returns silently.
     */
    public OutwardPeriodEntity findByLessonAndPeriod(int lessonId, int periodId) {
        try {
            return findFirst(
                    Selector.from(OutwardPeriodEntity.class)
                            .where(WhereBuilder.b("lesson_id", "=", lessonId).and("period_id", "=", periodId).and("uid", "=", OauthApplicationLike.getCurrentUserId())));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * deleteByLesson catches its own DbException, so saveAll still runs after a failed delete and
     * may add rows alongside the old ones.
     */
    public void replaceByLesson(List<OutwardPeriodEntity> periods, int lessonId) {
        try {
            deleteByLesson(lessonId);
            super.saveAll(periods);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // Keeps the highest star count seen for the stored period.
    public void updateStar(OutwardPeriodEntity period) {
        try {
            // Does nothing when there is no stored row for this lesson and period.
            OutwardPeriodEntity local = findByLessonAndPeriod(period.lesson_id, period.period_id);
            if (local == null) {
                return;
            }
            // Example: stored 2 and incoming 3 stores 3, while incoming 1 keeps 2 but the row is
            // still written. No other field of period is copied.
            if (period.star > local.star){
                local.star = period.star;
            }
            super.update(local);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
