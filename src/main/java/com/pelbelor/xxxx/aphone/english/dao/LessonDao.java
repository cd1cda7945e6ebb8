/*
 * Keeps lesson rows per grade, volume, book type, user and business id for one shared instance.
 * When OwnApplicationLike.isHYW() is true, every delete, find and count also requires edition_id
 * to equal the current edition; otherwise edition is ignored. replaceLessons relies on
 * deleteLessons using the same key as the lessons being saved, so a sync replaces the stored set
 * instead of adding to it. Each method catches DbException and prints it.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonEntity;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

/**
 * 课时信息
 */
public class LessonDao extends VersionedDbDao<LessonEntity> {

	private static LessonDao instance;

	private LessonDao() {
		super(LessonEntity.class);
	}

	public static LessonDao getInstance() {
		if (instance == null) {
			instance = new LessonDao();
		}
		return instance;
	}

	// 删除帐号的课时
	public void deleteLessons(int gradeId, int volume, int bookType, long uid, int business_id) {
		try {
			if (OwnApplicationLike.isHYW()) {
				super.delete(WhereBuilder.b("grade_id", "=", gradeId).and("volume", "=", volume)
						.and("book_type", "=", bookType).and("uid", "=", uid)
						.and("business_id", "=", business_id)
						.and("edition_id", "=", OwnApplicationLike.getEditionId()));
			} else {
				super.delete(WhereBuilder.b("grade_id", "=", gradeId).and("volume", "=", volume)
						.and("book_type", "=", bookType).and("uid", "=", uid)
						.and("business_id", "=", business_id));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 同步课时
	public void replaceLessons(List<LessonEntity> lessons, int gradeId, int volume, int bookType,
			int business_id) {
		try {
			// Clears the old set for the current user before inserting the new list. deleteLessons
			// catches its own DbException, so saveAll still runs even if the delete failed.
			deleteLessons(gradeId, volume, bookType, OauthApplicationLike.getCurrentUserId(),
					business_id);
			super.saveAll(lessons);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 查找某个学段课本的课时
	public List<LessonEntity> findLessons(int gradeId, int volume, int bookType, int business_id) {
		// Stays null when the query throws.
		List<LessonEntity> list = null;
		try {
			// The two branches differ only by the edition_id condition. Keep them in step with
			// deleteLessons and countLessons, or finds, counts and deletes will cover different
			// rows.
			if (OwnApplicationLike.isHYW()) {
				list = findAll(Selector
						.from(LessonEntity.class)
						.where(WhereBuilder.b("grade_id", "=", gradeId)
								.and("volume", "=", volume).and("book_type", "=", bookType)
								.and("uid", "=", OauthApplicationLike.getCurrentUserId())
								.and("business_id", "=", business_id)
								.and("edition_id", "=", OwnApplicationLike.getEditionId())));
			} else {
				list = findAll(Selector
						.from(LessonEntity.class)
						.where(WhereBuilder.b("grade_id", "=", gradeId).and("volume", "=", volume)
								.and("book_type", "=", bookType)
								.and("uid", "=", OauthApplicationLike.getCurrentUserId())
								.and("business_id", "=", business_id)));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 寻找课时
	public LessonEntity findLesson(int lessonId) {
		// findFirst returns a single row for this lesson and the current user. The result is null
		// if the query throws.
		LessonEntity lesson = null;
		try {
			if (OwnApplicationLike.isHYW()) {
				lesson = findFirst(Selector
						.from(LessonEntity.class)
						.where(WhereBuilder.b("lesson_id", "=", lessonId)
								.and("uid", "=", OauthApplicationLike.getCurrentUserId())
								.and("edition_id", "=", OwnApplicationLike.getEditionId())));
			} else {
				lesson = findFirst(Selector.from(LessonEntity.class).where(
						WhereBuilder.b("lesson_id", "=", lessonId).and("uid", "=", OauthApplicationLike.getCurrentUserId())));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return lesson;
	}

	// 统计课时数
	public long countLessons(int gradeId, int volume, int bookType, int business_id) {
		// A failed count leaves this at 0.
		long count = 0;
		try {
			
			// Uses the same filter as findLessons, so under the same app state the count matches
			// the size of that list.
			if (OwnApplicationLike.isHYW()) {
				count = count(Selector
						.from(LessonEntity.class)
						.where(WhereBuilder
								.b("grade_id", "=", gradeId)
								.and("volume", "=", volume).and("book_type", "=", bookType)
								.and("uid", "=", OauthApplicationLike.getCurrentUserId())
								.and("business_id", "=", business_id)
								.and("edition_id", "=", OwnApplicationLike.getEditionId())));
			} else {
				count = count(Selector
						.from(LessonEntity.class)
						.where(WhereBuilder
								.b("grade_id", "=", gradeId)
								.and("volume", "=", volume).and("book_type", "=", bookType)
								.and("uid", "=",
										OauthApplicationLike.getCurrentUserId())
								.and("business_id", "=", business_id)));
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public void update(Object entity) {
		try {
			super.update(entity);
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
