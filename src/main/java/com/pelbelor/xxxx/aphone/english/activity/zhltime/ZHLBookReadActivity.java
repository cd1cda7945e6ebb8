/*
 * Opens a picture book handed under "BOOK_ENTITY", along with its type and a follow-challenge
 * flag, and shows it as a SimplePage. The book name is the title, and the line tells a Chinese
 * book from an English one, the challenge from plain reading, and gives the page count.
 */
package com.pelbelor.xxxx.aphone.english.activity.zhltime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

import zhl.common.base.BaseActivity;

/**
 * Reading a picture book: the book it was handed, its type (2 English, 3 Chinese) and whether it is
 * the read-along challenge.
 */
public class ZHLBookReadActivity extends BaseStatisticsActivity {

    public static void start(Context context, ZHLTimeBookEntity book, int type) {
        // This form always passes false, so the book opens for reading rather than the challenge.
        start(context, book, type, false);
    }

    public static void start(Context context, ZHLTimeBookEntity book, int type, boolean followChallenge) {
        Intent intent = new Intent(context, ZHLBookReadActivity.class).putExtra("BOOK_ENTITY", book)
                .putExtra("BOOK_TYPE", type).putExtra("FOLLOW_CHALLENGE", followChallenge);
        // Any context that is not a BaseActivity gets FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when the context is not an activity.
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZHLTimeBookEntity book = (ZHLTimeBookEntity) getIntent().getSerializableExtra("BOOK_ENTITY");
        boolean challenge = getIntent().getBooleanExtra("FOLLOW_CHALLENGE", false);
        // Any BOOK_TYPE other than 3, including a missing one (which defaults to 2), shows 英文绘本.
        // For example, type 3 with the challenge and 24 pages gives "中文绘本·跟读挑战，共 24 页".
        SimplePage.show(this, book == null ? "" : book.book_name, (getIntent().getIntExtra("BOOK_TYPE", 2) == 3 ? "中文绘本" : "英文绘本")
                + (challenge ? "·跟读挑战" : "·阅读") + (book == null ? "" : "，共 " + book.page_num + " 页"));
    }
}
