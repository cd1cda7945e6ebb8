/*
 * Stores lesson count rank rows through one lazily created shared instance. findById and
 * saveOrUpdateAll forward to VersionedDbDao, and any DbException is printed rather than passed to
 * the caller.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonCountRankEntity;

import java.util.List;

public class LessonCountRankDao extends VersionedDbDao<LessonCountRankEntity> {

	private static LessonCountRankDao instance;

	private LessonCountRankDao() {
		super(LessonCountRankEntity.class);
	}

	public static LessonCountRankDao getInstance() {
		if (instance == null) {

			instance = new LessonCountRankDao();
		}
		return instance;
	}

	@Override
	public LessonCountRankEntity findById(Object idValue) {
		try {
			return super.findById(idValue);
		} catch (DbException e) {
			e.printStackTrace();
		}

		// Reached only when the parent lookup threw, so null here also covers a failed query.
		return null;
	}



	@Override
	public void saveOrUpdateAll(List<LessonCountRankEntity> results) {
		try {
			super.saveOrUpdateAll(results);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

}
