package com.pelbelor.xxxx.aphone.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;

/**
 * A plain screen (plain_info_activity): its title, one text and a back button that closes it.
 */
public abstract class PlainInfoActivity extends BaseStatisticsActivity {

    protected abstract String title();

    protected abstract String content();

    /** The phone number the signed-in user has bound, as the phone screens show it. */
    protected static String boundPhone() {
        return "当前绑定手机号：" + (OwnApplicationLike.getUserInfo() == null ? "" : OwnApplicationLike.getUserInfo().phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_info_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        ((TextView) findViewById(R.id.tv_content)).setText(content());
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
