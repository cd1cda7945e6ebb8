/*
 * Keeps the local table of GiftEntity rows: findAll reads them sorted by gold, and saveOrUpdateAll
 * replaces the whole table with a new list.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.english.entity.mclass.GiftEntity;

import java.util.List;

/**
 * 礼物
 */
public class GiftDao extends VersionedDbDao<GiftEntity>
{
	private static GiftDao instance;
	private GiftDao()
	{
		super(GiftEntity.class);
	}
	
	public static GiftDao getInstance()
	{
		if (instance == null)
		{
			instance = new GiftDao();
		}

		return instance;
	}

	@Override
	public List<GiftEntity> findAll()
	{
		List<GiftEntity> gift_list = null;
		
		try
		{
			// The false flag sorts by gold in ascending order; null is returned if the query
			// throws.
			gift_list = findAll(Selector.from(GiftEntity.class).orderBy("gold", false));
			
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return gift_list;
	}

	@Override
	public void saveOrUpdateAll(List<GiftEntity> list)
	{
		try
		{
			// Every existing row is removed first, so gifts missing from the new list disappear;
			// if saveAll then throws, the removed rows are not restored.
			super.deleteAll();
			
			super.saveAll(list);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
}
