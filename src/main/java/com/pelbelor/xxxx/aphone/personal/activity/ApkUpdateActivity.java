package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.entity.ApkVersionInfoEntity;

/**
 * A newer app version: its name and what changed.
 */
public class ApkUpdateActivity extends BaseStatisticsActivity {
    public static final String KEY_VERSION = "key_version";

    public static void start(Context context, ApkVersionInfoEntity entity) {
        context.startActivity(new Intent(context, ApkUpdateActivity.class).putExtra(KEY_VERSION, entity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_info_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("版本更新");
        ((TextView) findViewById(R.id.tv_content)).setText(content());
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private String content() {
        ApkVersionInfoEntity entity = (ApkVersionInfoEntity) getIntent().getSerializableExtra(KEY_VERSION);
        return "发现新版本 " + entity.version_name + "\n" + entity.update_content;
    }
}
