/*
 * Loads and saves per-lesson results for the current user together with their key sentences.
 * findResult reads the result row and then fills em_sentence_results from LessonEmSentenceDao.
 * saveResult writes the result, deletes that lesson's stored sentences and writes the new list.
 * Both use the current user's id from OauthApplicationLike.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonEmSentenceEntity;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonResultEntity;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

/**
 * 成绩
 */
public class LessonResultDao extends VersionedDbDao<LessonResultEntity> {

	private static LessonResultDao instance;

	private LessonResultDao() {
		super(LessonResultEntity.class);
	}

	public static LessonResultDao getInstance() {
		if (instance == null) {
			instance = new LessonResultDao();
		}
		return instance;
	}

	public LessonResultEntity findResult(int lessonId) {
		try {
			LessonResultEntity result = findFirst(Selector
					.from(LessonResultEntity.class).where(
							WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", OauthApplicationLike.getCurrentUserId())));

			// Sentences are looked up only when a result row exists. Otherwise null is returned
			// without a second query.
			if (result != null) {
				List<LessonEmSentenceEntity> findByLessonAndUser = LessonEmSentenceDao.getInstance()
						.findByLessonAndUser(lessonId, OauthApplicationLike.getCurrentUserId());
				result.em_sentence_results = findByLessonAndUser;
			}

			return result;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveResult(LessonResultEntity result) {
		try {
			// If this throws, the catch skips both sentence steps, and the previously stored
			// sentences stay as they were.
			super.saveOrUpdate(result);
			List<LessonEmSentenceEntity> em_sentence_results = result.em_sentence_results;

			// Deleting before writing ensures sentences missing from the new list do not remain.
			// The delete is keyed on the current user, not on any uid held in the result's
			// sentences.
			LessonEmSentenceDao.getInstance().deleteByLessonAndUser(result.lesson_id,
					OauthApplicationLike.getCurrentUserId());
			LessonEmSentenceDao.getInstance().saveOrUpdateAll(em_sentence_results);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveAll(List<LessonResultEntity> entityList) {
		try {
			super.saveAll(entityList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
