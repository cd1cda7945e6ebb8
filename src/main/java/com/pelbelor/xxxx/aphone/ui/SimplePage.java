package com.pelbelor.xxxx.aphone.ui;

import android.app.Activity;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;

/**
 * The plain form of a screen that only shows what it was handed: a title, a text and a back
 * button that closes it.
 */
public final class SimplePage {
    private SimplePage() {
    }

    public static void show(Activity activity, String title, CharSequence content) {
        activity.setContentView(R.layout.activity_simple_page);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        ((TextView) activity.findViewById(R.id.tv_content)).setText(content);
        activity.findViewById(R.id.tv_back).setOnClickListener(v -> activity.finish());
    }
}
