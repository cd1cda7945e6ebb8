/*
 * Shows, as one line of text, which explanation video the screen was opened for. Its three start
 * methods put either a question id and source or a video object in the intent; onCreate checks the
 * video extra's type first and falls back to the question id and source when there is none.
 */
package com.pelbelor.xxxx.aphone.english.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.entity.ReqVideoPlay;
import com.pelbelor.xxxx.aphone.qiaokao.entity.BookVideoEntity;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import zhl.common.base.BaseActivity;

/**
 * A question's explanation video: by a question id and its source, by a task video (ReqVideoPlay)
 * or by a book's video (BookVideoEntity). Shows what it was handed.
 */
public class AssignmentExplainVideoActivity extends BaseActivity {
    private static final String KEY_QUESTION_ID = "question_id";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_VIDEO = "video";

    public static void start(Context context, String questionId, int source) {
        JumpUtil.start(context, new Intent(context, AssignmentExplainVideoActivity.class)
                .putExtra(KEY_QUESTION_ID, questionId).putExtra(KEY_SOURCE, source));
    }

    /**
     * Both video overloads use the same key, so onCreate tells them apart by instanceof.
     */
    public static void studyVideoStart(Context context, ReqVideoPlay video) {
        JumpUtil.start(context, new Intent(context, AssignmentExplainVideoActivity.class).putExtra(KEY_VIDEO, video));
    }

    public static void studyVideoStart(Context context, BookVideoEntity video) {
        JumpUtil.start(context, new Intent(context, AssignmentExplainVideoActivity.class).putExtra(KEY_VIDEO, video));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object video = getIntent().getSerializableExtra(KEY_VIDEO);
        String text;
        if (video instanceof ReqVideoPlay) {
            ReqVideoPlay play = (ReqVideoPlay) video;
            text = "task video " + play.task_video_id + " template " + play.template;
        } else if (video instanceof BookVideoEntity) {
            BookVideoEntity book = (BookVideoEntity) video;
            // A book video with no video_info shows 0 for both the task video id and the template.
            text = "task video " + (book.video_info == null ? 0 : book.video_info.task_video_id)
                    + " template " + (book.video_info == null ? 0 : book.video_info.template);
        } else {
            // Reached when no video extra is set or it is of another type; a missing question id
            // prints as null and a missing source as 0.
            text = "question " + getIntent().getStringExtra(KEY_QUESTION_ID)
                    + " source " + getIntent().getIntExtra(KEY_SOURCE, 0);
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
