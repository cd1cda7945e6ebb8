/*
 * The 句子PK report screen launches through the parent's intent with its own class and changes only
 * the title, so it reads and shows the same book and PK result extras.
 */
package com.pelbelor.xxxx.aphone.english.activity.abctime;

import android.content.Context;

import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.GetPKResultEntity;

/** The picture-book 句子PK报告: the homework book and its earlier PK outcome. */
public class AbcPkSentenceReportActivity extends AbcWordsPreviewReportActivity {

    public static void start(Context context, ABCTimeBookEntity book, GetPKResultEntity result) {
        context.startActivity(intent(context, AbcPkSentenceReportActivity.class, book, result));
    }

    @Override
    protected String title() {
        return "句子PK报告";
    }
}
