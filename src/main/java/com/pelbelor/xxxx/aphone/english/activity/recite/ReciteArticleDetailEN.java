/*
 * Launches and shows the recite screen for an English text. start puts the ReadTextEntity under
 * "INPUT_TYPE" and an optional CourseResourceEntity under "INPUT_TYPE2", and onCreate reads both
 * back and hands a title and one line of text to SimplePage. Without a text, both the title and
 * the line are empty; without a course, the line holds only the lesson id.
 */
package com.pelbelor.xxxx.aphone.english.activity.recite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.entity.ReadTextEntity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

import zhl.common.base.BaseActivity;

/**
 * Reciting an English text: the text it was handed, and the homework module when it recites for one.
 */
public class ReciteArticleDetailEN extends BaseStatisticsActivity {

    public static void start(Context context, ReadTextEntity readText) {
        // No course is passed, so no "INPUT_TYPE2" extra is written and onCreate reads null for
        // it.
        start(context, readText, null);
    }

    public static void start(Context context, ReadTextEntity readText, CourseResourceEntity course) {
        Intent intent = new Intent(context, ReciteArticleDetailEN.class).putExtra("INPUT_TYPE", readText);
        if (course != null) {
            intent.putExtra("INPUT_TYPE2", course);
        }
        // Any context that is not a BaseActivity gets FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when the context is not an activity at all.
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReadTextEntity readText = (ReadTextEntity) getIntent().getSerializableExtra("INPUT_TYPE");
        CourseResourceEntity course = (CourseResourceEntity) getIntent().getSerializableExtra("INPUT_TYPE2");
        // For example, lesson_id 12 with a course titled "Unit 1" gives "课文 12，作业：Unit 1"; with no
        // course it gives "课文 12".
        SimplePage.show(this, readText == null ? "" : readText.name, readText == null ? "" : "课文 " + readText.lesson_id
                + (course == null ? "" : "，作业：" + course.title));
    }
}
