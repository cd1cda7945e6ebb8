package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Checking the bound phone before the account-closure application.
 */
public class PhoneCheckActivity extends PlainInfoActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneCheckActivity.class));
    }

    @Override
    protected String title() {
        return "验证手机号";
    }

    @Override
    protected String content() {
        return boundPhone();
    }
}
