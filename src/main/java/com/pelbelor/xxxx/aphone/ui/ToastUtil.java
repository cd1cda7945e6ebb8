/*
 * Hands the toast the application context rather than the caller's, and a null context shows
 * nothing, like an empty message.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty message shows nothing.
 */
public class ToastUtil {
    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
