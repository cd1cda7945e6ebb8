/*
 * Shows a simple version-update page built from the ApkVersionInfoEntity that start() puts in the
 * intent. start() stores the entity under KEY_VERSION, and onCreate reads it back through
 * content() to show the version name and its update text.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * A newer app version: its name and what changed.
 */
public class ApkUpdateActivity extends BaseStatisticsActivity {
    public static final String KEY_VERSION = "key_version";

    public static void start(Context context, ApkVersionInfoEntity entity) {
        // The extra written here is the one content() reads back with getSerializableExtra under
        // the same key.
        context.startActivity(new Intent(context, ApkUpdateActivity.class).putExtra(KEY_VERSION, entity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.show(this, "版本更新", content());
    }

    private String content() {
        ApkVersionInfoEntity entity = (ApkVersionInfoEntity) getIntent().getSerializableExtra(KEY_VERSION);
        return "发现新版本 " + entity.version_name + "\n" + entity.update_content;
    }
}
