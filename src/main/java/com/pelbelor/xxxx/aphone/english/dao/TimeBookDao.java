/*
 * Stores book records whose list fields are kept in the database as JSON strings. saveEntity
 * writes each non-null list (pages, quiz, topic quiz, words) into its matching *_json column
 * before saveOrUpdate, and the find methods parse non-empty *_json columns back into those lists.
 * parseJsonFields and saveEntity are mirror images, so a new list field must be added to both.
 * DbException is caught and printed in every method: finds then return null and saveEntity returns
 * false.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeQuizEntity;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookPageEntity;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLWordListEntity;

import java.util.List;

import zhl.common.utils.JsonHp;

/**
 * Each JSON pair is a list field plus a String column named with a _json suffix; only the String
 * column is read from the query, and the list is rebuilt from it here.
 */
public class TimeBookDao extends VersionedDbDao<ZHLTimeBookEntity> {
    private static final String TAG = "ZHLTimeBookDao";

    private TimeBookDao() {
        super(ZHLTimeBookEntity.class);
    }

    /**
     * Fills each list field only when its JSON column is non-empty; a null or empty column leaves
     * the list field as the entity already has it. The anonymous TypeToken subclass keeps the
     * generic element type (for example List<ZHLWordListEntity>) so fromJson builds typed
     * elements. quiz and topic_quiz share the element type ABCTimeQuizEntity.
     */
    private void parseJsonFields(ZHLTimeBookEntity entity) {
        if (!TextUtils.isEmpty(entity.book_pages_json)) {
            TypeToken<List<ZHLTimeBookPageEntity>> token = new TypeToken<List<ZHLTimeBookPageEntity>>() {
            };
            entity.book_pages = JsonHp.d().fromJson(entity.book_pages_json, token.getType());
        }
        if (!TextUtils.isEmpty(entity.quiz_json)) {
            TypeToken<List<ABCTimeQuizEntity>> token = new TypeToken<List<ABCTimeQuizEntity>>() {
            };
            entity.quiz = JsonHp.d().fromJson(entity.quiz_json, token.getType());
        }
        if (!TextUtils.isEmpty(entity.topic_quiz_json)) {
            TypeToken<List<ABCTimeQuizEntity>> token = new TypeToken<List<ABCTimeQuizEntity>>() {
            };
            entity.topic_quiz = JsonHp.d().fromJson(entity.topic_quiz_json, token.getType());
        }
        if (!TextUtils.isEmpty(entity.words_json)) {
            TypeToken<List<ZHLWordListEntity>> token = new TypeToken<List<ZHLWordListEntity>>() {
            };
            entity.words = JsonHp.d().fromJson(entity.words_json, token.getType());
        }
    }


    /**
     * Constructs a new DAO on every call rather than returning a shared one.
     */
    public static TimeBookDao getInstance() {
        return new TimeBookDao();
    }

    /**
     * Returns null both when no row has this id and when the query throws, so callers cannot tell
     * the two apart.
     */
    public ZHLTimeBookEntity findBookById(int id) {
        try {
            ZHLTimeBookEntity entity = super.findById(id);
            if (entity != null) {
                parseJsonFields(entity);
            }
            return entity;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void deleteAll() {
        try {
            super.deleteAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * A null list field leaves its *_json column untouched, so whatever JSON string the entity
     * already carries is what gets written for that column. Returns false for a null entity or a
     * DbException, true otherwise.
     */
    public boolean saveEntity(ZHLTimeBookEntity entity) {
        boolean result = true;
        if (entity == null) {
            result = false;
            Log.e(TAG, "saveOrUpdate: the object should not be null!");
        } else {
            if (entity.book_pages != null) {
                TypeToken<List<ZHLTimeBookPageEntity>> token = new TypeToken<List<ZHLTimeBookPageEntity>>() {
                };
                entity.book_pages_json = JsonHp.d().toJson(entity.book_pages,token.getType());
            }
            if (entity.quiz != null) {
                TypeToken<List<ABCTimeQuizEntity>> token = new TypeToken<List<ABCTimeQuizEntity>>() {
                };
                entity.quiz_json = JsonHp.d().toJson(entity.quiz,token.getType());
            }
            if (entity.topic_quiz != null) {
                TypeToken<List<ABCTimeQuizEntity>> token = new TypeToken<List<ABCTimeQuizEntity>>() {
                };
                entity.topic_quiz_json = JsonHp.d().toJson(entity.topic_quiz,token.getType());
            }
            if (entity.words != null) {
                TypeToken<List<ZHLWordListEntity>> token = new TypeToken<List<ZHLWordListEntity>>() {
                };
                entity.words_json = JsonHp.d().toJson(entity.words,token.getType());
            }
            // Runs after every list is serialized so the stored columns match the lists on the
            // object.
            try {
                super.saveOrUpdate(entity);
            } catch (DbException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Null elements in the result are kept in the list but not parsed.
     */
    @Override
    public List<ZHLTimeBookEntity> findAll() {
        try {
            List<ZHLTimeBookEntity> list = super.findAll();
            if (list != null) {
                for (ZHLTimeBookEntity entity :
                        list) {
                    if (entity != null) {
                        parseJsonFields(entity);
                    }
                }
            }
            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves entities one at a time through saveEntity, so each is serialized first; a failed or
     * null entry is logged or printed and the loop continues, and the per-entity results are
     * discarded. A null list does nothing.
     */
    @Override
    public void saveOrUpdateAll(List<ZHLTimeBookEntity> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                ZHLTimeBookEntity entity = list.get(i);
                saveEntity(entity);
            }
        }
    }

    /**
     * Parses the JSON columns of every row matching the selector, as findAll() does.
     */
    @Override
    public List<ZHLTimeBookEntity> findAll(Selector selector) {
        try {
            List<ZHLTimeBookEntity> list = super.findAll(selector);
            if (list != null) {
                for (ZHLTimeBookEntity entity :
                        list) {
                    parseJsonFields(entity);
                }
            }
            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
