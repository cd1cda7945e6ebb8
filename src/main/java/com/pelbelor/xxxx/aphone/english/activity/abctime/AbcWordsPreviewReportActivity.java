/*
 * Shows a PK report from its launch intent. start stores the book and the PK result as
 * serializable extras, and onCreate reads them back and writes the book id, the two scores and the
 * outcome as one line. Subclasses launch through intent with their own class and override only
 * title().
 */
package com.pelbelor.xxxx.aphone.english.activity.abctime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.GetPKResultEntity;

import zhl.common.base.BaseActivity;

/** The picture-book 单词PK报告: the homework book and its earlier PK outcome. */
public class AbcWordsPreviewReportActivity extends BaseActivity {
    private static final String EXTRA_BOOK = "ABCTimeBookEntity";
    private static final String EXTRA_RESULT = "GetPKResultEntity";

    public static void start(Context context, ABCTimeBookEntity book, GetPKResultEntity result) {
        context.startActivity(intent(context, AbcWordsPreviewReportActivity.class, book, result));
    }

    static Intent intent(Context context, Class<?> screen, ABCTimeBookEntity book, GetPKResultEntity result) {
        return new Intent(context, screen).putExtra(EXTRA_BOOK, book).putExtra(EXTRA_RESULT, result);
    }

    protected String title() {
        return "单词PK报告";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abc_pk_plain);
        // A null book shows as an empty id instead of failing.
        ABCTimeBookEntity book = (ABCTimeBookEntity) getIntent().getSerializableExtra(EXTRA_BOOK);
        GetPKResultEntity result = (GetPKResultEntity) getIntent().getSerializableExtra(EXTRA_RESULT);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        // if_pk_win 0 reads as a loss, 1 as a win and any other value as a draw; with no result,
        // both the outcome and the score part are left out of the text.
        String outcome = result == null ? "" : result.if_pk_win == 0 ? "失败" : result.if_pk_win == 1 ? "胜利" : "平局";
        ((TextView) findViewById(R.id.tv_content)).setText("绘本 " + (book == null ? "" : book.id)
                + (result == null ? "" : " · " + result.score / 100 + " : " + result.be_pk_score / 100 + " · " + outcome));
    }
}
