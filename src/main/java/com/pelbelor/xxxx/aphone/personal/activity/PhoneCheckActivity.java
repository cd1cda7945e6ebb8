package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * Checking the bound phone before the account-closure application.
 */
public class PhoneCheckActivity extends BaseStatisticsActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneCheckActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.show(this, "验证手机号", boundPhone());
    }

    /** The phone number the signed-in user has bound, as the phone screens show it. */
    static String boundPhone() {
        return "当前绑定手机号：" + (OwnApplicationLike.getUserInfo() == null ? "" : OwnApplicationLike.getUserInfo().phone);
    }
}
