/*
 * Opens a dictionary search page whose hint depends on the category type given to start. Type 2
 * asks for Chinese characters, words or idioms; anything else, including a missing type, asks for
 * English words.
 */
package com.pelbelor.xxxx.aphone.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.ui.SimplePage;

import zhl.common.base.BaseActivity;

/**
 * Dictionary search, of English words (type 1) or Chinese characters, words and idioms (type 2).
 */
public class DictionarySearchActivity extends BaseStatisticsActivity {

    public static void start(Context context, int categoryType) {
        Intent intent = new Intent(context, DictionarySearchActivity.class).putExtra("category_type", categoryType);
        // Any context that is not a BaseActivity gets the new-task flag, which Android requires
        // when starting an activity from a non-activity context.
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.show(this, "词典搜索", getIntent().getIntExtra("category_type", 1) == 2 ? "请输入汉字、词语、成语" : "请输入英文单词");
    }
}
