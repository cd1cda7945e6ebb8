package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;

/**
 * Switching accounts: the signed-in account is shown.
 */
public class ExchangeAccountActivity extends PlainInfoActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeAccountActivity.class));
    }

    @Override
    protected String title() {
        return "切换账号";
    }

    @Override
    protected String content() {
        return "当前账号：" + (OwnApplicationLike.getUserInfo() == null ? "" : OwnApplicationLike.getUserInfo().real_name);
    }
}
