package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

import zhl.common.base.BaseActivity;

/**
 * The dictionary's 成语分类: all of them, or the one whose id it was handed.
 */
public class DictionaryIdiomCategoryActivity extends BaseStatisticsActivity {

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String categoryId) {
        Intent intent = new Intent(context, DictionaryIdiomCategoryActivity.class).putExtra("category_id", categoryId);
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("category_id");
        SimplePage.show(this, "成语分类", id == null ? "全部分类" : "分类 " + id);
    }
}
