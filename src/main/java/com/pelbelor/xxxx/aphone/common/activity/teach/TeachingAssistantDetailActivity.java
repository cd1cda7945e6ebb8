package com.pelbelor.xxxx.aphone.common.activity.teach;

import android.content.Context;
import android.text.TextUtils;

import com.pelbelor.xxxx.aphone.util.JumpUtil;

/**
 * A teaching-assistant book opened by its id, and by its name when the caller knows it (then
 * nothing is loaded); an empty name loads the book.
 */
public class TeachingAssistantDetailActivity extends TeachingDigitalAssistantActivity {
    private static final String KEY_NAME = "name";

    public static void start(Context context, int id) {
        JumpUtil.start(context, intent(context, TeachingAssistantDetailActivity.class, id));
    }

    public static void start(Context context, int id, String name) {
        JumpUtil.start(context, intent(context, TeachingAssistantDetailActivity.class, id).putExtra(KEY_NAME, name));
    }

    @Override
    protected void loadBook() {
        String name = getIntent().getStringExtra(KEY_NAME);
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            super.loadBook();
        }
    }
}
