/*
 * Shows the glossary screen, a SimplePage titled 生词本 with an empty line. start takes an Activity,
 * so no new-task flag is needed.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * The user's glossary (生词本).
 */
public class WordsBookActivity extends BaseStatisticsActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WordsBookActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.show(this, "生词本", "");
    }
}
