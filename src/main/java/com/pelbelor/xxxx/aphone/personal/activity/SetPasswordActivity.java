package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Setting a first password for the account whose phone is shown.
 */
public class SetPasswordActivity extends PlainInfoActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SetPasswordActivity.class));
    }

    @Override
    protected String title() {
        return "设置密码";
    }

    @Override
    protected String content() {
        return boundPhone();
    }
}
