/*
 * Shows the recite unit passed under "UNIT", with the course id from "COURSE_ID". The unit's
 * English catalog text is the title, and its learned-over-total word count is the line.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.words.ReciteUnitEntity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * One unit of a word-recite course: its name and progress.
 */
public class ReciteUnitActivity extends BaseStatisticsActivity {

    public static void start(Activity activity, ReciteUnitEntity unit, int courseId) {
        activity.startActivity(new Intent(activity, ReciteUnitActivity.class).putExtra("UNIT", unit).putExtra("COURSE_ID", courseId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReciteUnitEntity unit = (ReciteUnitEntity) getIntent().getSerializableExtra("UNIT");
        // For example, 5 of 20 words in course 3 gives "已学 5/20 个单词（课程 3）". A missing COURSE_ID
        // reads as 0, and a missing unit leaves both texts empty.
        SimplePage.show(this, unit == null ? "" : unit.catalog_en_text, unit == null ? "" : "已学 " + unit.word_learning_count
                + "/" + unit.word_total_count + " 个单词（课程 " + getIntent().getIntExtra("COURSE_ID", 0) + "）");
    }
}
