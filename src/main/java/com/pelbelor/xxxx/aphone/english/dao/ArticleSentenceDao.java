/*
 * Reads and writes read-aloud article sentence rows through one shared instance built on
 * VersionedDbDao. findSentences filters by lesson, homework, user, read type and the current
 * edition id. The overridden save, find and delete methods forward to the parent and catch
 * DbException, print it and continue, so callers never handle a checked exception. Failed finds
 * come back as null.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.recite.ArticleSentenceEntity;

import java.util.List;

/**
 * 课文句子dao
 */
public class ArticleSentenceDao extends VersionedDbDao<ArticleSentenceEntity> {

	/**
	 * Created lazily by getInstance and then reused for every later call.
	 */
	private static ArticleSentenceDao instance;

	private ArticleSentenceDao() {
		super(ArticleSentenceEntity.class);
	}

	public static ArticleSentenceDao getInstance() {
		if (instance == null) {
			instance = new ArticleSentenceDao();
		}
		return instance;
	}

	/**
	 * 取得句子集合
	 * 
	 * @param lessonId 课时id
	 * @param readType 朗读类型
	 */
	public List<ArticleSentenceEntity> findSentences(int lessonId,
			long userId, int readType, int homeworkId) {
		try {
			// The five conditions are joined with AND, so a row must match all of them. edition_id
			// is read from OwnApplicationLike at call time, so rows stored under another edition
			// are left out.
			List<ArticleSentenceEntity> list = findAll(Selector.from(ArticleSentenceEntity.class)
					.where("lesson_id", "=", lessonId).and("homework_id", "=", homeworkId)
					.and("uid", "=", userId)
					.and("read_type", "=", readType)
					.and("edition_id", "=", OwnApplicationLike.getEditionId()));
			return list;
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached only when the query threw DbException, so callers must handle null.
		return null;
	}
	
	@Override
	public void deleteAll(List<ArticleSentenceEntity> entityList) {
		try {
			super.deleteAll(entityList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<ArticleSentenceEntity> findAll() {
		try {
			return super.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Same convention as findSentences: null means the parent query failed.
		return null;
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
	public void saveOrUpdateAll(List<ArticleSentenceEntity> entity) {
		try {
			super.saveOrUpdateAll(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteAll() {
		try {
			super.deleteAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
