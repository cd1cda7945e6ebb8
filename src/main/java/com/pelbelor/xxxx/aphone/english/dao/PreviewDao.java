/*
 * Stores preview centre rows per book and user through one shared instance. The overridden save
 * and delete methods forward to VersionedDbDao and print any DbException instead of throwing it.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.PreviewEntity;

import java.util.List;

public class PreviewDao extends VersionedDbDao<PreviewEntity> {

	private static PreviewDao instance;

	private PreviewDao() {
		super(PreviewEntity.class);
	}

	public static PreviewDao getInstance() {
		if (instance == null) {
			instance = new PreviewDao();
		}
		return instance;
	}


	/**
	 * 取得预习中心数据
	 */
	public List<PreviewEntity> findPreviews(int bookId, long userId) {
		try {
			// Unlike the other DAOs here, edition_id is always matched, with no isHYW() branch.
			// The user column is user_id, not uid.
			List<PreviewEntity> list = findAll(Selector.from(classT)
					.where("book_id", "=", bookId).and("user_id", "=", userId)
					.and("edition_id", "=", OwnApplicationLike.getEditionId()));
			return list;
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached only when the query threw, so callers must handle null.
		return null;
	}

	@Override
	public void deleteAll(List<PreviewEntity> entityList) {
		try {
			super.deleteAll(entityList);
		} catch (DbException e) {
			e.printStackTrace();
		}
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
	public void saveOrUpdateAll(List<PreviewEntity> entityList) {
		try {
			super.saveOrUpdateAll(entityList);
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
