/*
 * Base DAO for the app's entities: it picks the database file handed to DAOImpl and migrates older
 * schemas in onUpdate. onUpdate switches on oldVersion and has no break before case 28. It
 * therefore enters at the case that matches the stored version and runs every later step in order.
 * Each statement goes through execSql, so a failing statement is printed and the steps after it
 * still run.
 */
package com.pelbelor.xxxx.aphone.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.DAOImpl;
import com.lidroid.xutils.exception.DbException;

import com.pelbelor.xxxx.aphone.data.AppConfig;
import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.ClickUtil;

/**
 * 数据库访问基类，按版本执行升级语句
 */
public class VersionedDbDao<T> extends DAOImpl<T>
{
	/**
	 * Every DAO built through this constructor, including the four singletons in this package,
	 * uses the same file, so their tables sit side by side and are migrated by the same onUpdate.
	 */
	public VersionedDbDao(Class<T> entityType)
	{
		//开发环境使用独立的数据库
		super(OauthApplicationLike.getOauthApplicationContext(), entityType, AppConfig.sandboxEnabled ? (ClickUtil.getSdCardPath() + "/zhlhbxx/db/xxfz_debug.db") : "xxfz.db");
	}
	
	/**
	 * Per-user variant: the file under tsd/db on the SD card path is named by user_id, so each
	 * user gets a separate database; for example, user_id 42 gives .../zhlhbxx/tsd/db/42.
	 */
	public VersionedDbDao(Context appContext, Class<T> entityType, long user_id)
	{
		super(appContext, entityType, ClickUtil.getSdCardPath() + "/zhlhbxx/tsd/db/" + user_id);
	}

	@Override
	public int getVersion()
	{
		// Matches the last case handled in onUpdate, case 28.
		return 28;
	}
	
	private void execSql(DbUtils dbUtils,String sql)
	{
		try
		{
			// Errors are printed and dropped, so an ALTER on a column that already exists or a
			// DROP of a table already gone does not stop the migration steps after it.
			dbUtils.execNonQuery(sql);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	

	@Override
	public void onUpdate(DbUtils dbUtils, int oldVersion, int newVersion)
	{
		if (oldVersion==newVersion)
		{//未发生变化 不需要进行更新
			return;
		}

		// Example: oldVersion 19 runs case 19, then 20, 21, 22/23, 27 and 28 in turn. Old versions
		// 24, 25, 26 and any other unlisted value go to default and run nothing.
		switch (oldVersion)
		{
			case 1:
				execSql(dbUtils, "DELETE FROM com_pelbelor_xxxx_aphone_entity_BookVersionEntity");
			case 2:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_SpokenResultEntity ADD COLUMN share_id INTEGER");
			case 3:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_question_QUserAnswerEntity ADD COLUMN parent_guid TEXT");
			case 4:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_outward_OutwardLessonEntity ADD COLUMN source_type INTEGER");
				// source_type is added before the table is emptied, so no old row is kept without
				// a source_type value.
				execSql(dbUtils, "DELETE FROM com_pelbelor_xxxx_aphone_entity_outward_OutwardLessonEntity");
			case 5:
				// GiftEntity and MyGiftEntity receive the same four dynamic columns, which keeps
				// the two tables' schemas matched.
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_GiftEntity ADD COLUMN dynamic_image_url TEXT");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_GiftEntity ADD COLUMN dynamic_audio_url TEXT");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_GiftEntity ADD COLUMN dynamic_image_id INTEGER");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_GiftEntity ADD COLUMN dynamic_audio_id INTEGER");
				
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_MyGiftEntity ADD COLUMN dynamic_image_url TEXT");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_MyGiftEntity ADD COLUMN dynamic_audio_url TEXT");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_MyGiftEntity ADD COLUMN dynamic_image_id INTEGER");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_xxxx_aphone_entity_mclass_MyGiftEntity ADD COLUMN dynamic_audio_id INTEGER");

				// Unlike the rest, this block calls execNonQuery directly, so a failure in any of
				// the ten updates is caught once and handled for the whole rotation.
				try
				{

					// 借助临时值 100、200 将 paper_type 1、2、3 轮换为 2、3、1
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_PaperEntity set paper_type = 100 where paper_type = 1 ");
					// Trace: a row holding 1 becomes 100 and then 2, a row holding 2 becomes 200
					// and then 3, and a row holding 3 becomes 1. Setting 1 to 2 directly would let
					// the later update of 2 to 3 move that row again.
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_PaperEntity set paper_type = 200 where paper_type = 2 ");
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_PaperEntity set paper_type = 1 where paper_type = 3 ");
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_PaperEntity set paper_type = 2 where paper_type = 100 ");
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_PaperEntity set paper_type = 3 where paper_type = 200 ");

					// group_name 的前缀按同样方式轮换
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_QUserAnswerEntity set group_name = '100_' || substr(group_name,3) where substr(group_name,1,2) = '1_'");
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_QUserAnswerEntity set group_name = '200_' || substr(group_name,3) where substr(group_name,1,2) = '2_'");
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_QUserAnswerEntity set group_name = '1_' || substr(group_name,3)   where substr(group_name,1,2) = '3_'");
					// Prefixes are matched on their first two or four characters and cut with
					// substr. For example, '1_abc' becomes '100_abc' and then '2_abc', because
					// substr from position 5 drops the four-character temporary prefix.
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_QUserAnswerEntity set group_name = '2_' || substr(group_name,5) where substr(group_name,1,4) = '100_'");
					dbUtils.execNonQuery("UPDATE com_pelbelor_xxxx_aphone_entity_question_QUserAnswerEntity set group_name = '3_' || substr(group_name,5) where substr(group_name,1,4) = '200_'");
				}
				catch (Exception e)
				{
					// Runs if any update above threw. Both tables are emptied rather than kept
					// partly rotated, since some rows may still hold the temporary 100 or 200.
					execSql(dbUtils, "DELETE FROM com_pelbelor_xxxx_aphone_entity_question_PaperEntity");
					execSql(dbUtils, "DELETE FROM com_pelbelor_xxxx_aphone_entity_question_QUserAnswerEntity");
				}

			case 6:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_entity_spoken_LessonPKResultEntity ADD COLUMN type INTEGER");
			case 7:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_entity_question_PaperEntity ADD COLUMN sub_question_index_string TEXT");
			case 8:
				execSql(dbUtils, "ALTER TABLE message_version_one ADD COLUMN remark TEXT");
			case 9:
				execSql(dbUtils, "ALTER TABLE message_version_one ADD COLUMN jump_op TEXT");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_BookDownloadInfoEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_BookPageEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_BookVersionEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_ContentEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_ResourceFileEn");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_spoken_LessonEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_AppAdConfigEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_xxxx_aphone_entity_BookUnitEntity");
			case 10:
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookDownloadInfoEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookVersionEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ContentEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ResourceFileEn");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_spoken_LessonEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookUnitEntity");
			// Old version 11 has no statements of its own and falls straight into case 12.
			case 11: 
			case 12:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_entity_dubbing_DubEntity ADD COLUMN fluency INTEGER");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_entity_dubbing_DubEntity ADD COLUMN integrity INTEGER");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_entity_dubbing_DubEntity ADD COLUMN pronunciation  INTEGER");
			case 13:
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_question_PaperEntity");
			case 14:
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_question_QUserAnswerEntity");
				// The PaperEntity drop repeats case 13, so an upgrade that starts at 14 also
				// removes that table; when both run, the second drop fails inside execSql and the
				// steps continue.
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_question_PaperEntity");
			case 15:
				execSql(dbUtils, "DROP TABLE com.pelbelor.fep.aphone.entity_AppAdConfigEntity");
			case 16:
				// Cases 16, 17 and 21 drop overlapping sets of book tables, so each entry point
				// removes them; a repeated drop of a table already gone is absorbed by execSql.
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookDownloadInfoEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookVersionEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ContentEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ResourceFileEn");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_spoken_LessonEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookUnitEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageDataEntity");
			case 17:
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookDownloadInfoEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookVersionEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ContentEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ResourceFileEn");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookUnitEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageDataEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_dubbing_DubEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonSentenceEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonPKResultEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonCountRankEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_question_PaperEntity");
 
			case 18:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_english_entity_abctime_ABCTimeBookEntity ADD COLUMN zip_version INTEGER");
			case 19:
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_zhltime_ZHLTimeBookEntity");
			case 20:
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_IconConfigEntity");
			case 21:
				// Besides MessageEn, this step repeats the book, dubbing, spoken and paper drops
				// of the earlier cases so that an upgrade starting at 21 also clears those tables.
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_MessageEn");


				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageDataEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_course_CourseAdEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_zhltime_ZHLTimeBookEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookDownloadInfoEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookVersionEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ContentEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ResourceFileEn");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookUnitEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_dubbing_DubEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonSentenceEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonPKResultEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonCountRankEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_spoken_LessonPkRecordEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_english_entity_question_PaperEntity");
			case 22:
			// Entry at 22 falls into 23, which adds book_id to two book tables that case 27 drops
			// right after.
			case 23:
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_entity_BookVersionEntity ADD COLUMN book_id INTEGER");
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_entity_BookDownloadInfoEntity ADD COLUMN book_id INTEGER");
			case 27:
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookDownloadInfoEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookVersionEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ContentEntity");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_ResourceFileEn");
				execSql(dbUtils, "DROP TABLE com_pelbelor_fep_aphone_entity_BookPageDataEntity");
			case 28:
				// The final step, reached from every listed entry point, adds note_content to
				// ArticleSentenceEntity before break ends the switch.
				execSql(dbUtils, "ALTER TABLE com_pelbelor_fep_aphone_english_entity_recite_ArticleSentenceEntity ADD COLUMN note_content TEXT");
				break;
			default:
				break;
		}
	}
}
