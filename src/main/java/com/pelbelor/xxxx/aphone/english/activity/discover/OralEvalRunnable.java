/*
 * When run, starts an oral evaluation of one sentence on the activity's QkRecordController, paired
 * with an OralEvalListener that reaches the activity through this runnable's fields.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonSentenceEntity;

class OralEvalRunnable implements Runnable {
    final CommonWebViewActivity activity;
    final LessonSentenceEntity entity;

    OralEvalRunnable(CommonWebViewActivity activity, LessonSentenceEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        this.activity.qkRecordController.startOralEval(this.entity, new OralEvalListener(this));
    }
}
