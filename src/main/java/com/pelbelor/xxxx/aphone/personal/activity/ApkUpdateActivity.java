package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelor.xxxx.aphone.entity.ApkVersionInfoEntity;

/**
 * A newer app version: its name and what changed.
 */
public class ApkUpdateActivity extends PlainInfoActivity {
    public static final String KEY_VERSION = "key_version";

    public static void start(Context context, ApkVersionInfoEntity entity) {
        context.startActivity(new Intent(context, ApkUpdateActivity.class).putExtra(KEY_VERSION, entity));
    }

    @Override
    protected String title() {
        return "版本更新";
    }

    @Override
    protected String content() {
        ApkVersionInfoEntity entity = (ApkVersionInfoEntity) getIntent().getSerializableExtra(KEY_VERSION);
        return "发现新版本 " + entity.version_name + "\n" + entity.update_content;
    }
}
