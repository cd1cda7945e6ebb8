/*
 * Holds MyGiftEntity rows: it looks them up by id or lists them for the current user from
 * OauthApplicationLike. saveOrUpdateAll swaps the table's whole contents for a new list.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.english.entity.mclass.MyGiftEntity;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

/**
 * 我的礼物
 */
public class MyGiftDao extends VersionedDbDao<MyGiftEntity>
{
	private static MyGiftDao instance;
	
	private MyGiftDao()
	{
		super(MyGiftEntity.class);
	}
	
	public static MyGiftDao getInstance()
	{
		if (instance == null)
		{
			instance = new MyGiftDao();
		}

		return instance;
	}
	
	public MyGiftEntity findById(int id)
	{
		try
		{
			
			// Matching user_id as well as id means a gift id that belongs to another user yields
			// no row.
			Selector selector = Selector.from(classT).where(WhereBuilder.b("id","=",id).and("user_id","=",OauthApplicationLike.getCurrentUserId()));
			MyGiftEntity gift = findFirst(selector);
			return gift;
			
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

	public List<MyGiftEntity> findAllForUser()
	{
		try
		{
			Selector selector = Selector.from(classT).where("user_id","=",OauthApplicationLike.getCurrentUserId());
			
			return findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	public void saveOrUpdateAll(List<MyGiftEntity> list)
	{
		try
		{
			// deleteAll has no user_id filter, so the rows of every user are removed before this
			// list is saved; the removed rows are not restored if saveAll throws.
			super.deleteAll();
			
			super.saveAll(list);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
}
