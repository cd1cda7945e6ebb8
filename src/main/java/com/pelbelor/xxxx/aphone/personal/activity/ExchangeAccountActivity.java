/*
 * Shows a simple account-switch page that names the signed-in user's real name.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * Switching accounts: the signed-in account is shown.
 */
public class ExchangeAccountActivity extends BaseStatisticsActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUserInfo() is read twice, and when it gives null the page shows an empty name.
        SimplePage.show(this, "切换账号", "当前账号：" + (OwnApplicationLike.getUserInfo() == null ? "" : OwnApplicationLike.getUserInfo().real_name));
    }
}
