/*
 * Stores key-sentence rows tied to a lesson and a user through one shared instance. The delete and
 * find by lesson and user match only lesson_id and uid, with no edition filter. LessonResultDao
 * uses them to attach sentences to a result and to replace them when saving. The overrides print
 * DbException and keep going.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonEmSentenceEntity;

import java.util.List;

/**
 * 重点句子dao
 */
public class LessonEmSentenceDao extends VersionedDbDao<LessonEmSentenceEntity> {

	private static LessonEmSentenceDao instance;

	private LessonEmSentenceDao() {
		super(LessonEmSentenceEntity.class);
	}

	public static LessonEmSentenceDao getInstance() {
		if (instance == null) {
			instance = new LessonEmSentenceDao();
		}
		return instance;
	}

	public void deleteByLessonAndUser(int lessonId, long uid) {
		try {
			// Removes every row for this lesson and user, whatever its edition.
			delete(WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", uid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<LessonEmSentenceEntity> findByLessonAndUser(int lessonId, long uid) {
		try {
			List<LessonEmSentenceEntity> findAll = findAll(Selector
					.from(LessonEmSentenceEntity.class).where(
							WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", uid)));
			return findAll;
		} catch (DbException e) {
			e.printStackTrace();
		}
		// null only when the query threw. Callers such as LessonResultDao.findResult then store
		// null as the sentence list.
		return null;
	}

	@Override
	public void deleteAll(List<LessonEmSentenceEntity> entityList) {
		try {
			super.deleteAll(entityList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveAll(List<LessonEmSentenceEntity> entityList) {
		try {
			super.saveAll(entityList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void update(Object entity) {
		try {
			super.update(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
