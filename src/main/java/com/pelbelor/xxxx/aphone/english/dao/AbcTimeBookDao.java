/*
 * Persists ABC Time books in the versioned database, flattening three object lists (pages, quiz
 * and topic quiz) into JSON string columns. saveBook fills each JSON column from its list before
 * writing. Each read method passes its results through decodeJsonFields so the lists are rebuilt
 * after loading. Both directions use the same element types: pages as ABCTimeBookPageEntity and
 * both quizzes as ABCTimeQuizEntity. DbException is printed and reported as null or false.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookPageEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeQuizEntity;

import java.util.Iterator;
import java.util.List;

import zhl.common.utils.JsonHp;

public class AbcTimeBookDao extends VersionedDbDao<ABCTimeBookEntity> {
    private static final String TAG = "ABCTimeBookDao";

    private AbcTimeBookDao() {
        super(ABCTimeBookEntity.class);
    }


    /**
     * Not cached: each call builds a fresh DAO.
     */
    public static AbcTimeBookDao newInstance() {
        return new AbcTimeBookDao();
    }

    /**
     * Returns null both when the id is absent and when the query throws.
     */
    public ABCTimeBookEntity findBook(int bookId) {
        try {
            ABCTimeBookEntity book = super.findById(bookId);
            if (book != null) {
                decodeJsonFields(book);
            }
            return book;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false for a null book or a failed write, and true once saveOrUpdate completes.
     */
    public boolean saveBook(ABCTimeBookEntity book) {
        if (book == null) {
            Log.e(TAG, "saveOrUpdate: the object should not be null!");
            return false;

        }
        // Each list is encoded only when set. A null list leaves that JSON column's existing text
        // on the entity, so the stored value is not wiped.
        if (book.book_pages != null) {
            book.book_pages_json = JsonHp.getGson().toJson(book.book_pages, new TypeToken<List<ABCTimeBookPageEntity>>(){}.getType());
        }
        if (book.quiz != null) {
            book.quiz_json = JsonHp.getGson().toJson(book.quiz, new TypeToken<List<ABCTimeQuizEntity>>(){}.getType());
        }
        if (book.topic_quiz != null) {
            book.topic_quiz_json = JsonHp.getGson().toJson(book.topic_quiz, new TypeToken<List<ABCTimeQuizEntity>>(){}.getType());
        }
        try {
            super.saveOrUpdate(book);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public List<ABCTimeBookEntity> findAll() {
        List<ABCTimeBookEntity> books;
        try {
            books = super.findAll();
            if (books != null) {
                Iterator<ABCTimeBookEntity> iterator = books.iterator();
                while (iterator.hasNext()) {
                    ABCTimeBookEntity book = iterator.next();
                    if (book != null) {
                        decodeJsonFields(book);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            books = null;
        }
        return books;
    }

    @Override
    public void saveOrUpdateAll(List<ABCTimeBookEntity> lists) {
        if (lists != null) {
            Iterator<ABCTimeBookEntity> iterator = lists.iterator();
            while (iterator.hasNext()) {
                ABCTimeBookEntity book = iterator.next();
                saveBook(book);
            }
        }
    }

    /**
     * Decodes every row the selector returns. On DbException the whole result becomes null rather
     * than a partial list.
     */
    @Override
    public List<ABCTimeBookEntity> findAll(Selector selector) {
        List<ABCTimeBookEntity> books;
        try {
            books = super.findAll(selector);
            if (books != null) {
                Iterator<ABCTimeBookEntity> iterator = books.iterator();
                while (iterator.hasNext()) {
                    ABCTimeBookEntity book = iterator.next();
                    decodeJsonFields(book);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            books = null;
        }
        return books;
    }

    /**
     * Each column is parsed only when non-empty. An empty column leaves the matching list field
     * unchanged.
     */
    private void decodeJsonFields(ABCTimeBookEntity book) {
        if (!TextUtils.isEmpty(book.book_pages_json)) {
            book.book_pages = JsonHp.getGson().fromJson(book.book_pages_json, new TypeToken<List<ABCTimeBookPageEntity>>(){}.getType());
        }
        if (!TextUtils.isEmpty(book.quiz_json)) {
            book.quiz = JsonHp.getGson().fromJson(book.quiz_json, new TypeToken<List<ABCTimeQuizEntity>>(){}.getType());
        }
        if (!TextUtils.isEmpty(book.topic_quiz_json)) {
            book.topic_quiz = JsonHp.getGson().fromJson(book.topic_quiz_json, new TypeToken<List<ABCTimeQuizEntity>>(){}.getType());
        }
    }
}
