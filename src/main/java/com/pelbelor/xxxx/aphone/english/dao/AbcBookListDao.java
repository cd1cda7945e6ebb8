/*
 * Stores book lists in the versioned database, keeping each list's pages as a JSON string column.
 * On save, the page list is serialized into book_json_string. On each read path (by id, all rows,
 * or by selector) the string is parsed back into the book field, so callers work with page objects
 * rather than raw JSON. Database errors are printed and turned into null or false instead of being
 * thrown.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookPageEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.AbcBookListEntity;

import java.util.Iterator;
import java.util.List;

import zhl.common.utils.JsonHp;

public class AbcBookListDao extends VersionedDbDao<AbcBookListEntity> {
    private static final String TAG = "ABCTimeBookListDao";

    private AbcBookListDao() {
        super(AbcBookListEntity.class);
    }


    /**
     * Builds a new DAO on each call rather than returning a shared one.
     */
    public static AbcBookListDao newInstance() {
        return new AbcBookListDao();
    }

    /**
     * Null means either no row with this id or a failed query, and the caller cannot tell the two
     * apart.
     */
    public AbcBookListEntity findBookList(int bookId) {
        try {
            AbcBookListEntity bookList = super.findById(bookId);
            if (bookList != null) {
                decodeBookJson(bookList);
            }
            return bookList;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean saveBookList(AbcBookListEntity bookList) {
        if (bookList == null) {
            Log.e(TAG, "saveOrUpdate: the object should not be null!");
            return false;

        }
        // A null book leaves book_json_string as it already was on the entity, so a list read
        // earlier and saved again keeps its stored pages.
        if (bookList.book != null) {
            // The TypeToken keeps the List<ABCTimeBookPageEntity> element type that erasure would
            // lose, and it matches the type used when decoding.
            bookList.book_json_string = JsonHp.getGson().toJson(bookList.book, new TypeToken<List<ABCTimeBookPageEntity>>(){}.getType());
        }
        try {
            super.saveOrUpdate(bookList);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public List<AbcBookListEntity> findAll() {
        List<AbcBookListEntity> books;
        try {
            books = super.findAll();
            if (books != null) {
                Iterator<AbcBookListEntity> iterator = books.iterator();
                while (iterator.hasNext()) {
                    AbcBookListEntity book = iterator.next();
                    if (book != null) {
                        decodeBookJson(book);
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
    public void saveOrUpdateAll(List<AbcBookListEntity> lists) {
        if (lists != null) {
            Iterator<AbcBookListEntity> iterator = lists.iterator();
            while (iterator.hasNext()) {
                AbcBookListEntity book = iterator.next();
                saveBookList(book);
            }
        }
    }

    @Override
    public List<AbcBookListEntity> findAll(Selector selector) {
        List<AbcBookListEntity> books;
        try {
            books = super.findAll(selector);
            if (books != null) {
                Iterator<AbcBookListEntity> iterator = books.iterator();
                while (iterator.hasNext()) {
                    AbcBookListEntity bookList = iterator.next();
                    decodeBookJson(bookList);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            books = null;
        }
        return books;
    }

    /**
     * Leaves book untouched when the string is null or empty, so the field keeps whatever it
     * already held.
     */
    private void decodeBookJson(AbcBookListEntity bookList) {
        if (!TextUtils.isEmpty(bookList.book_json_string)) {
            bookList.book = JsonHp.getGson().fromJson(bookList.book_json_string, new TypeToken<List<ABCTimeBookPageEntity>>(){}.getType());
        }

    }
}
