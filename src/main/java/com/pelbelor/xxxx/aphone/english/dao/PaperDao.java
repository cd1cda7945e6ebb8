/*
 * Stores question papers keyed by paper type, business id and homework item type, plus the current
 * edition when OwnApplicationLike.isHYW() is true. getInstance registers a converter so PaperType
 * values are kept as INTEGER columns. replacePaper deletes any paper with the same key and then
 * saves the new one, so a key should keep at most one stored paper.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.data.PaperType;
import com.pelbelor.xxxx.aphone.english.entity.question.PaperEntity;

public class PaperDao extends VersionedDbDao<PaperEntity> {

	private static PaperDao instance;

	private PaperDao() {
		super(PaperEntity.class);
	}

	public static PaperDao getInstance() {
		if (instance == null) {
			// Registered once, before the first instance is built, so the converter is in place
			// before this DAO reads or writes any PaperType column.
			ColumnConverterFactory.registerColumnConverter(PaperType.class,
					new PaperTypeConverter());
			instance = new PaperDao();
		}
		return instance;
	}

	/**
	 * Stores a PaperType in an INTEGER column through its model id.
	 */
	private static class PaperTypeConverter implements ColumnConverter<PaperType> {

		@Override
		public PaperType getFieldValue(Cursor cursor, int index) {
			// Turns the stored integer back into a PaperType. It must agree with getModelId in
			// fieldValue2ColumnValue, or stored values will not map back to the same type.
			return PaperType.valueOf(cursor.getInt(index));
		}

		@Override
		public PaperType getFieldValue(String fieldStringValue) {
			// A null string maps to a null type instead of being passed to valueOf.
			if (fieldStringValue == null) {
				return null;
			}
			return PaperType.valueOf(fieldStringValue);
		}

		@Override
		public Object fieldValue2ColumnValue(PaperType value) {
			if (value != null) {
				// Writes the model id; a null type is stored as null.
				return value.getModelId();
			}
			return null;
		}

		@Override
		public ColumnDbType getColumnDbType() {
			return ColumnDbType.INTEGER;
		}
	}

	/**
	 * Matches on the entity's paper_type, business_id and homework_item_type, plus the current
	 * edition under isHYW(). The same key is used in findPaper.
	 */
	public void deleteMatching(PaperEntity paperEntity) {
		try {
			if (OwnApplicationLike.isHYW()) {
				delete(WhereBuilder.b("paper_type", "=", paperEntity.paper_type)
						.and("business_id", "=", paperEntity.business_id)
						.and("edition_id", "=", OwnApplicationLike.getEditionId())
						.and("homework_item_type", "=", paperEntity.homework_item_type));
			} else {
				delete(WhereBuilder.b("paper_type", "=", paperEntity.paper_type)
						.and("business_id", "=", paperEntity.business_id)
						.and("homework_item_type", "=", paperEntity.homework_item_type));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public PaperEntity findPaper(PaperType paperType, int businessId, int homeworkItemType) {
		try {
			if (OwnApplicationLike.isHYW()) {
				// findFirst returns a single paper for the key, or null if the query throws.
				return findFirst(Selector.from(classT)
						.where("paper_type", "=", paperType)
						.and("business_id", "=", businessId)
						.and("edition_id", "=", OwnApplicationLike.getEditionId())
						.and("homework_item_type", "=", homeworkItemType));
			}
			return findFirst(Selector.from(classT)
					.where("paper_type", "=", paperType)
					.and("business_id", "=", businessId).and("homework_item_type", "=", homeworkItemType));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void replacePaper(PaperEntity paperEntity) {
		// deleteMatching catches its own DbException, so save still runs even if the delete
		// failed.
		deleteMatching(paperEntity);

		try {
			save(paperEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
