/*
 * Reads and deletes DubEntity rows by material_id through a lazily created shared instance, and
 * also filters on edition_id when OwnApplicationLike.isHYW() is true. The overrides of deleteAll
 * and saveOrUpdateAll catch and print DbException, so callers need no try block.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.english.entity.dubbing.DubEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 配音
 */
public class DubDao extends VersionedDbDao<DubEntity>
{
	private static DubDao instance;

	public DubDao()
	{
		super(DubEntity.class);
	}

	public static DubDao getInstance()
	{
		// Created on first call with no locking; the constructor is also public, so other
		// instances can be made beside this one.
		if (instance == null)
		{
			instance = new DubDao();
		}

		return instance;
	}
	
	public void deleteByMaterialId(int material_id){
		try
		{
			// When isHYW() holds, only rows of the current edition_id are removed, so other
			// editions with the same material_id keep their rows.
			if (OwnApplicationLike.isHYW()){
				delete(WhereBuilder.b("material_id", "=", material_id).and("edition_id", "=", OwnApplicationLike.getEditionId() ));
			} else {
				delete(WhereBuilder.b("material_id", "=", material_id));
			}
		}catch (DbException e){
			e.printStackTrace();
		}
	}

	public ArrayList<DubEntity> findByMaterialId(int material_id)
	{
		try
		{
			if (OwnApplicationLike.isHYW())
				return (ArrayList<DubEntity>) findAll(Selector.from(classT).where(WhereBuilder.b("material_id","=",material_id)).and("edition_id","=",OwnApplicationLike.getEditionId()));
			else
				return (ArrayList<DubEntity>) findAll(Selector.from(classT).where(WhereBuilder.b("material_id","=",material_id)));
		} catch (DbException e)
		{
			e.printStackTrace();
		}

		// Reached only when the query threw, so callers must handle null as well as an empty list.
		return null;
	}

	@Override
	public void deleteAll()
	{
		try
		{
			super.deleteAll();
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void saveOrUpdateAll(List<DubEntity> list)
	{
		try
		{
			super.saveOrUpdateAll(list);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

}
