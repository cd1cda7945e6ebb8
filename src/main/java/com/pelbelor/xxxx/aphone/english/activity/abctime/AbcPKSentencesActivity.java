package com.pelbelor.xxxx.aphone.english.activity.abctime;

import android.content.Context;

import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.SubmitPKResultEntity;

/** The picture-book 句子PK: the book and the opponent matched on the prepare screen. */
public class AbcPKSentencesActivity extends AbcPKWordsActivity {

    public static void start(Context context, SubmitPKResultEntity opponent, ABCTimeBookEntity book, int bookType) {
        context.startActivity(intent(context, AbcPKSentencesActivity.class, opponent, book, bookType));
    }

    @Override
    protected String title() {
        return "句子PK";
    }
}
