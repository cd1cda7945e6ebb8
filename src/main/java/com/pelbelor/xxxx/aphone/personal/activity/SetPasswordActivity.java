package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;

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
        setContentView(R.layout.plain_info_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("设置密码");
        ((TextView) findViewById(R.id.tv_content)).setText("当前绑定手机号：" + (OwnApplicationLike.getUserInfo() == null ? "" : OwnApplicationLike.getUserInfo().phone));
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
