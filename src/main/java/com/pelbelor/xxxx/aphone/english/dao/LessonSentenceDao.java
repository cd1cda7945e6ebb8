/*
 * Stores lesson sentences per lesson and user through one shared instance. When
 * OwnApplicationLike.isHYW() is true, deletes and finds also match the current edition_id.
 * updateSentence finds the stored row for a sentence id and the current user, then updates it in
 * place. It never inserts a new row. Every method prints DbException and does not rethrow.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonSentenceEntity;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

/**
 * 句子dao
 */
public class LessonSentenceDao extends VersionedDbDao<LessonSentenceEntity> {

    private static LessonSentenceDao instance;

    private LessonSentenceDao() {
        super(LessonSentenceEntity.class);
    }

    public static LessonSentenceDao getInstance() {
        if (instance == null) {
            instance = new LessonSentenceDao();
        }
        return instance;
    }

    /**
     * The uid is a parameter here, while findSentences and updateSentence use the current user's
     * id.
     */
    public void deleteSentences(int lessonId, long uid) {
        try {
            if (OwnApplicationLike.isHYW()) {
                delete(WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", uid)
                        .and("edition_id", "=", OwnApplicationLike.getEditionId()));
            } else {
                delete(WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", uid));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<LessonSentenceEntity> findSentences(int lessonId) {
        // Stays null when the query throws.
        List<LessonSentenceEntity> list = null;
        try {
            if (OwnApplicationLike.isHYW()) {
                list = findAll(Selector.from(LessonSentenceEntity.class).where(
                        WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", OauthApplicationLike.getCurrentUserId())
                                .and("edition_id", "=", OwnApplicationLike.getEditionId())));
            } else {
                list = findAll(Selector.from(LessonSentenceEntity.class).where(
                        WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", OauthApplicationLike.getCurrentUserId())));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void deleteAll(List<LessonSentenceEntity> entityList) {
        try {
            super.deleteAll(entityList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAll(List<LessonSentenceEntity> entityList) {
        try {
            super.saveAll(entityList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateSentence(LessonSentenceEntity sentence) {
        try {
            LessonSentenceEntity lessonSentenceEntity;
            if (OwnApplicationLike.isHYW()) {
                // The lookup key is sentence_id plus the current user (plus edition under
                // isHYW()), not the incoming _id, which may be unset.
                lessonSentenceEntity = findFirst(Selector.from(LessonSentenceEntity.class).where(
                        WhereBuilder.b("sentence_id", "=", sentence.sentence_id)
                                .and("uid", "=", OauthApplicationLike.getCurrentUserId()).and("edition_id", "=", OwnApplicationLike.getEditionId())));
            } else {
                lessonSentenceEntity = findFirst(Selector.from(LessonSentenceEntity.class).where(
                        WhereBuilder.b("sentence_id", "=", sentence.sentence_id).and("uid", "=", OauthApplicationLike.getCurrentUserId())));
            }
            // With no stored match, nothing is written, so the sentence is not added.
            if (lessonSentenceEntity != null) {
                // Copying the stored primary key makes update target the existing row. Example:
                // incoming sentence_id 42 with _id 0, stored row _id 7; sentence._id becomes 7 and
                // row 7 is overwritten.
                sentence._id = lessonSentenceEntity._id;
                super.update(sentence);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
