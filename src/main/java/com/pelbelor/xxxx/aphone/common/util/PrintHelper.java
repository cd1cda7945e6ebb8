package com.pelbelor.xxxx.aphone.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelbelor.xxxx.aphone.common.entity.PrintInfo;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SkipAnswerQuestionEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SkipModelFuntionEntity;

import zhl.common.utils.ApiUrlConfig;

/**
 * Opens the print service's pages for the wrong-question book (a subject's error notes, the
 * guide, one review paper), for one item of a source (PrintInfo), and the learning pages a model
 * opens (a digital book, an article, a model's function page, answering its questions) under the
 * API host.
 */
public class PrintHelper {

    public static void openSubject(Context context, int subjectId, String subjectName) {
        open(context, "print/wrongbook/subject?subject_id=" + subjectId + "&subject_name=" + Uri.encode(subjectName));
    }

    public static void openGuide(Context context) {
        open(context, "print/wrongbook/guide");
    }

    /**
     * name must already be URL-encoded.
     */
    public static void openReviewPaper(Context context, int paperId, String name, String subjectId) {
        open(context, "print/wrongbook/paper?paper_id=" + paperId + "&name=" + name + "&subject_id=" + subjectId);
    }

    public static void print(Context context, PrintInfo info) {
        StringBuilder path = new StringBuilder("print/content?source_type=").append(info.sourceType);
        if (info.notes_id > 0) {
            path.append("&notes_id=").append(info.notes_id);
        }
        if (info.query != null) {
            path.append("&query=").append(Uri.encode(info.query));
        }
        open(context, path.toString());
    }

    public static void openDigitalBook(Context context, int bookId, String title) {
        open(context, "print/digitalbook?book_id=" + bookId + "&title=" + Uri.encode(title));
    }

    public static void openArticle(Context context, int articleId) {
        open(context, "print/article?article_id=" + articleId);
    }

    public static void startModelFunction(Context context, SkipModelFuntionEntity entity) {
        open(context, "print/model?book_id=" + entity.bookId + "&resource_id=" + entity.resourceId
                + "&model_id=" + entity.clickModelId + "&favor_source=" + entity.favorSource
                + "&title=" + Uri.encode(entity.title));
    }

    public static void startAnswerQuestion(Context context, SkipAnswerQuestionEntity entity) {
        open(context, "print/answer?book_id=" + entity.bookId + "&model_id=" + entity.modelId
                + "&question_source=" + entity.questionSource + "&knowledge=" + Uri.encode(entity.knowledgeName));
    }

    private static void open(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrlConfig.getApiHost() + path));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
