/*
 * Shows a 单词PK screen built from its launch intent. start fills the intent with the opponent, the
 * book and the book type, and onCreate reads them back and writes them as one line of text under
 * the title. Subclasses reuse intent with their own screen class and change only title().
 */
package com.pelbelor.xxxx.aphone.english.activity.abctime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.SubmitPKResultEntity;

import zhl.common.base.BaseActivity;

/** The picture-book 单词PK: the book and the opponent matched on the prepare screen. */
public class AbcPKWordsActivity extends BaseActivity {
    private static final String EXTRA_OPPONENT = "SubmitPKResultEntity";
    private static final String EXTRA_BOOK = "ABCTimeBookEntity";
    private static final String EXTRA_BOOK_TYPE = "BOOK_TYPE";

    public static void start(Context context, SubmitPKResultEntity opponent, ABCTimeBookEntity book, int bookType) {
        context.startActivity(intent(context, AbcPKWordsActivity.class, opponent, book, bookType));
    }

    /**
     * Shared with the 句子PK screen, which passes its own class so both screens carry the same three
     * extras under the same keys.
     */
    static Intent intent(Context context, Class<?> screen, SubmitPKResultEntity opponent, ABCTimeBookEntity book, int bookType) {
        return new Intent(context, screen).putExtra(EXTRA_OPPONENT, opponent).putExtra(EXTRA_BOOK, book)
                .putExtra(EXTRA_BOOK_TYPE, bookType);
    }

    protected String title() {
        return "单词PK";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abc_pk_plain);
        // A missing opponent or book comes back null and shows as an empty part of the text; a
        // missing book type reads as 1.
        SubmitPKResultEntity opponent = (SubmitPKResultEntity) getIntent().getSerializableExtra(EXTRA_OPPONENT);
        ABCTimeBookEntity book = (ABCTimeBookEntity) getIntent().getSerializableExtra(EXTRA_BOOK);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        ((TextView) findViewById(R.id.tv_content)).setText("绘本 " + (book == null ? "" : book.id)
                + " · 类型 " + getIntent().getIntExtra(EXTRA_BOOK_TYPE, 1)
                + " · 对手 " + (opponent == null ? "" : opponent.be_pk_user_name));
    }
}
