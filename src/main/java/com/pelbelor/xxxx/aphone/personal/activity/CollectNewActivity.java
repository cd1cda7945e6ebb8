/*
 * Shows a simple page for one collection list, labelled with the subject id and the collection
 * kind that start() passes as two int extras. The kind is one of the COLLECT_TYPE constants, and
 * it indexes TYPE_NAMES to get its display name.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * One list of the user's collections: the subject and the kind (new words, articles, dictionary entries, solved questions) it was opened for.
 */
public class CollectNewActivity extends BaseStatisticsActivity {
    public static final int COLLECT_TYPE_NEWWORD_1 = 1;
    public static final int COLLECT_TYPE_ARTICLE_2 = 2;
    public static final int COLLECT_TYPE_DICTIONARY_3 = 3;
    public static final int COLLECT_TYPE_SOLVEQUE_4 = 4;
    public static final String KEY_SUBJECT_ID = "key_subject_id";
    public static final String KEY_COLLECT_TYPE = "key_collect_type";
    /**
     * Index 0 is an empty filler so that each COLLECT_TYPE value from 1 to 4 is its own index.
     */
    private static final String[] TYPE_NAMES = {"", "生词", "文章", "词典", "解题"};

    public static void start(Context context, int subjectId, int collectType) {
        context.startActivity(new Intent(context, CollectNewActivity.class)
                .putExtra(KEY_SUBJECT_ID, subjectId).putExtra(KEY_COLLECT_TYPE, collectType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.show(this, "我的收藏", content());
    }

    private String content() {
        int type = getIntent().getIntExtra(KEY_COLLECT_TYPE, 0);
        // A type outside 1..4, including the default 0 when the extra is missing, gives an empty
        // kind name; for example subject 3 with type 2 reads "学科 3：文章收藏".
        return "学科 " + getIntent().getIntExtra(KEY_SUBJECT_ID, 0) + "：" + (type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "") + "收藏";
    }
}
