/*
 * Shows a simple set-password page carrying the bound-phone text from
 * PhoneCheckActivity.boundPhone().
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * Setting a first password for the account whose phone is shown.
 */
public class SetPasswordActivity extends BaseStatisticsActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // boundPhone() has package access in PhoneCheckActivity, so this class must stay in the
        // same package to call it.
        SimplePage.show(this, "设置密码", PhoneCheckActivity.boundPhone());
    }
}
