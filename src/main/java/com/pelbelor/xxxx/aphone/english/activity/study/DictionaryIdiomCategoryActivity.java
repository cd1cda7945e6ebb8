package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;

/**
 * The dictionary's 成语分类: all of them, or the one whose id it was handed.
 */
public class DictionaryIdiomCategoryActivity extends DictionaryWordCategoryActivity {

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String categoryId) {
        open(context, DictionaryIdiomCategoryActivity.class, categoryId);
    }

    @Override
    protected String title() {
        return "成语分类";
    }
}
