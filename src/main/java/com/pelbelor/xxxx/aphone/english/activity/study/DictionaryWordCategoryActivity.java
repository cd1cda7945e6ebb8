/*
 * Opens the dictionary category screen for every category or for a single id, and shows it as a
 * SimplePage. The title comes from the overridable title(), and the line names the id or reads
 * 全部分类. open is shared with subclasses, which pass their own class so that the same intent and
 * onCreate serve them.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

import zhl.common.base.BaseActivity;

/**
 * The dictionary's 英语单词分类: all of them, or the one whose id it was handed.
 */
public class DictionaryWordCategoryActivity extends BaseStatisticsActivity {

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String categoryId) {
        open(context, DictionaryWordCategoryActivity.class, categoryId);
    }

    /**
     * category_id is put even when null; getStringExtra then returns null, which onCreate shows as
     * 全部分类.
     */
    static void open(Context context, Class<?> screen, String categoryId) {
        Intent intent = new Intent(context, screen).putExtra("category_id", categoryId);
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected String title() {
        return "英语单词分类";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("category_id");
        // title() is a virtual call, so a subclass's override decides the heading.
        SimplePage.show(this, title(), id == null ? "全部分类" : "分类 " + id);
    }
}
