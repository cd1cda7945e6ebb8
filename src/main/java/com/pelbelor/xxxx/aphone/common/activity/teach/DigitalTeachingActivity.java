/*
 * Shows one line of text for either of two entry routes. startTheorem passes a subject id and a
 * theorem flag, and start passes a QR entity. onCreate checks the QR extra first, so a QR entity
 * wins. Otherwise it prints the subject, which defaults to 0.
 */
package com.pelbelor.xxxx.aphone.common.activity.teach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.common.entity.teach.QuesQrHttpEntity;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import zhl.common.base.BaseActivity;

/**
 * Digital teaching: the theorems of a subject, or the question a QR code names. Shows what it
 * was handed.
 */
public class DigitalTeachingActivity extends BaseActivity {
    private static final String KEY_SUBJECT = "subject_id";
    private static final String KEY_THEOREM = "theorem";
    private static final String KEY_QR = "qr";

    public static void startTheorem(Context context, int subjectId, boolean theorem) {
        Intent intent = new Intent(context, DigitalTeachingActivity.class)
                .putExtra(KEY_SUBJECT, subjectId).putExtra(KEY_THEOREM, theorem);
        JumpUtil.start(context, intent);
    }

    public static void start(Activity activity, QuesQrHttpEntity entity) {
        activity.startActivity(new Intent(activity, DigitalTeachingActivity.class).putExtra(KEY_QR, entity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // An intent from startTheorem has no QR extra, so this is null and the subject branch
        // below runs.
        QuesQrHttpEntity qr = (QuesQrHttpEntity) getIntent().getSerializableExtra(KEY_QR);
        if (qr != null) {
            text.setText("book " + qr.book_id + " page " + qr.page_id + " question " + qr.qid);
        } else {
            // For example, subject 3 with the flag set reads "subject 3 theorems"; without the
            // flag it reads just "subject 3".
            text.setText("subject " + getIntent().getIntExtra(KEY_SUBJECT, 0)
                    + (getIntent().getBooleanExtra(KEY_THEOREM, false) ? " theorems" : ""));
        }
        setContentView(text);
    }
}
