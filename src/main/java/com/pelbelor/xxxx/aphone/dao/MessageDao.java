/*
 * Stores MessageEn rows for the signed-in user in three groups: type 5, type 6 and every other
 * type. For each group, a private clear method deletes that user's rows, and a public replace
 * method calls it before saving the new list. A find method reads each group newest first.
 * markRead flags one message as read, and the static fetchReadInfo sends request 171 and caches
 * the read info it gets back in SharedPrefs.
 */
package com.pelbelor.xxxx.aphone.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.entity.MessageEn;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;
import zhl.common.utils.SharedPrefs;

/**
 * 消息
 */
public class MessageDao extends VersionedDbDao<MessageEn>
{

	private static MessageDao instance;

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	synchronized public static MessageDao getInstance()
	{
		if (instance == null)
		{
			instance = new MessageDao();
		}

		return instance;
	}

	public MessageDao()
	{
		super(MessageEn.class);
	}

	private void clearType5()
	{
		// Scoped to OauthApplicationLike.getCurrentUserId(), so type 5 rows that belong to other
		// users on the device remain.
		WhereBuilder whereBuilder = WhereBuilder.b("type", "=", 5);
		whereBuilder.and("user_id","=",OauthApplicationLike.getCurrentUserId());
		try
		{
			delete(whereBuilder);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	private void clearType6()
	{
		WhereBuilder whereBuilder = WhereBuilder.b("type", "=", 6);
		whereBuilder.and("user_id","=",OauthApplicationLike.getCurrentUserId());
		try
		{
			delete(whereBuilder);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	private void clearOtherTypes()
	{
		// The not in filter with 5 and 6 makes this group the complement of the two typed groups,
		// so each message of the user falls under exactly one of the three clear methods.
		WhereBuilder whereBuilder = WhereBuilder.b("type", "not in", new int[]{5,6});
		whereBuilder.and("user_id","=",OauthApplicationLike.getCurrentUserId());
		try
		{
			delete(whereBuilder);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public void replaceType5(List<MessageEn> list)
	{
		//先删除原来的类型5消息
		clearType5();
		try
		{
			// Runs even if clearType5 hit an error, because that method catches and prints its own
			// exception.
			saveOrUpdateAll(list);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	public void replaceType6(List<MessageEn> list)
	{
		//先删除
		clearType6();
		try
		{
			saveOrUpdateAll(list);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	public void replaceOtherTypes(List<MessageEn> list)
	{
		//先删除原来的其他类型消息
		clearOtherTypes();
		try
		{
			saveOrUpdateAll(list);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	public List<MessageEn> findType5()
	{
		Selector selector = Selector.from(classT).where("type", "=", 5);
		selector.and("user_id", "=" ,OauthApplicationLike.getCurrentUserId());
		// true asks for descending add_time, so the newest message comes first; null is returned
		// if the query throws.
		selector.orderBy("add_time", true);
		
		try
		{
			return findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	public List<MessageEn> findType6()
	{
		Selector selector = Selector.from(classT).where("type", "=", 6);
		selector.and("user_id", "=" ,OauthApplicationLike.getCurrentUserId());
		selector.orderBy("add_time", true);
		
		try
		{
			return findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	public List<MessageEn> findOtherTypes()
	{
		Selector selector = Selector.from(classT).where("type", "not in", new int[]{5,6});
		selector.and("user_id", "=", OauthApplicationLike.getCurrentUserId());
		selector.orderBy("add_time", true);
		try
		{
			return findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 标记一条为已读
	 * @param message
	 */
	synchronized public void markRead(MessageEn message)
	{
		// A message with id 0 is skipped, so only messages that carry an id are written.
		if (message.id == 0)
			return;
		try
		{
			// The flag is set on the caller's object before saving, so it reads as 1 even if
			// saveOrUpdate then throws.
			message.is_read = 1;
			
			saveOrUpdate(message);
		}catch (DbException e)
		{
			e.printStackTrace();
		} 
	}
	
	public static void fetchReadInfo()
	{
		RequestInfo info = RequestFactory.create(171);
		
		RequestExecutor.execute(info, new RequestCallback()
		{
			@Override
			public void onSuccess(RequestInfo request, AbsResult _result)
			{
				// Only a result whose getR() is true and whose payload is non-null overwrites the
				// value cached under KEY_ME_MESSAGE_INFO; a failure or an empty payload leaves the
				// earlier cache in place.
				if (_result.getR())
				{
					MessageEn.MsgReadInfo msgReadInfo = (MessageEn.MsgReadInfo) _result.getT();
					
					if (msgReadInfo!=null)
					{
						SharedPrefs.saveObject(OauthApplicationLike.getOauthApplicationContext(), "KEY_ME_MESSAGE_INFO", msgReadInfo);
					}
				}
			}

			@Override
			public void onFailure(RequestInfo request, String any)
			{
				
			}
		});
	}

}
