/*
 * Shows one line describing the coaching book passed under "book": its id, the category name of
 * its subject, and the grade-volume name. The page is a single TextView built in code with no
 * layout file, and it stays empty when no book is passed.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.common.entity.CoachingBookDetailEntity;
import com.pelbelor.xxxx.aphone.util.JumpUtil;
import com.pelbelor.xxxx.aphone.util.constant.Constants;

import zhl.common.base.BaseActivity;

/**
 * Reading with a coaching book. Shows what it was handed.
 */
public class ReadBookCampaignActivity extends BaseActivity {
    private static final String KEY_BOOK = "book";

    public static void start(Context context, CoachingBookDetailEntity book) {
        Intent intent = new Intent(context, ReadBookCampaignActivity.class).putExtra(KEY_BOOK, book);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoachingBookDetailEntity book = (CoachingBookDetailEntity) getIntent().getSerializableExtra(KEY_BOOK);
        TextView view = new TextView(this);
        if (book != null) {
            // Both names are looked up through Constants, the first keyed by subject_id and the
            // second by grade_id together with volume.
            view.setText("book " + book.id + " " + Constants.getCategoryName(book.subject_id) + " "
                    + Constants.getGradeVolumeName(book.grade_id, book.volume));
        }
        setContentView(view);
    }
}
