package com.pelbelor.xxxx.aphone.english.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.ui.SimplePage;

/**
 * The homework list of a catalog, reopened after a module of it is done: shows the module it was
 * handed and the gold it got.
 */
public class CatalogHomeworkActivity extends BaseStatisticsActivity {

    public static void reStart(Activity activity, CourseResourceEntity resource, boolean refresh) {
        activity.startActivity(new Intent(activity, CatalogHomeworkActivity.class).putExtra("RESOURCE", resource)
                .putExtra("refresh", refresh).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showModule();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopened from the back stack: shows the module it is handed now.
        setIntent(intent);
        showModule();
    }

    private void showModule() {
        CourseResourceEntity resource = (CourseResourceEntity) getIntent().getSerializableExtra("RESOURCE");
        SimplePage.show(this, "课堂作业", resource == null ? "" : "已完成：" + resource.title + "（获得 " + resource.get_gold + " 金币）");
    }
}
