package com.pelbelor.xxxx.aphone.qiaokao.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelbelor.xxxx.aphone.qiaokao.entity.QuestionInfo;

import zhl.common.utils.ApiUrlConfig;

/**
 * Opens a model's question page under the API host: a word question (model 18), a question of
 * sub-models 1 to 4, or a sub-model 5 question; the question goes with it under "question_info".
 */
public class QuestionNavigator {
    public static final String KEY_QUESTION = "question_info";

    public static void openWordQuestion(Activity activity, QuestionInfo info) {
        open(activity, "qiaokao/question/word", info);
    }

    public static void openQuestion(Activity activity, QuestionInfo info) {
        open(activity, "qiaokao/question", info);
    }

    public static void openSubQuestion(Activity activity, QuestionInfo info) {
        open(activity, "qiaokao/question/sub", info);
    }

    private static void open(Activity activity, String path, QuestionInfo info) {
        String url = ApiUrlConfig.getApiHost() + path + "?question_id=" + Uri.encode(info.id)
                + "&model_id=" + info.model_id + "&sub_model_id=" + info.sub_model_id
                + "&book_id=" + info.book_id + "&module=" + Uri.encode(info.moduleName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(KEY_QUESTION, info));
    }
}
