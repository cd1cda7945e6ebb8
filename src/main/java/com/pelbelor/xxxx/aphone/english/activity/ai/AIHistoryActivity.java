/*
 * Shows one line of text naming the subject and function of the AiParaEntity passed to start, with
 * no layout file; the entity travels as a serializable extra under the key "para".
 */
package com.pelbelor.xxxx.aphone.english.activity.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.entity.AiParaEntity;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import zhl.common.base.BaseActivity;

/**
 * The AI checks done before in a subject and function. Shows what it was handed.
 */
public class AIHistoryActivity extends BaseActivity {
    private static final String KEY_PARA = "para";

    public static void start(Context context, AiParaEntity paraEntity) {
        Intent intent = new Intent(context, AIHistoryActivity.class).putExtra(KEY_PARA, paraEntity);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, the screen shows empty text rather than failing.
        AiParaEntity para = (AiParaEntity) getIntent().getSerializableExtra(KEY_PARA);
        // The view is built in code and set as the whole content.
        TextView view = new TextView(this);
        view.setText(para == null ? "" : "history: subject " + para.subjectId + " function " + para.funcId);
        setContentView(view);
    }
}
