package com.pelbelor.xxxx.aphone.util;

import android.app.Activity;
import android.widget.Toast;

import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;

/**
 * Shared steps of the sync-class study screens for one module (resource): when the module turns
 * out to have nothing to study, the user is told so and, with finishOnEmpty, the screen closes.
 */
public class StudyHelper {
    private final Activity activity;
    private final CourseResourceEntity resource;
    private final boolean finishOnEmpty;

    public StudyHelper(Activity activity, CourseResourceEntity resource, boolean finishOnEmpty) {
        this.activity = activity;
        this.resource = resource;
        this.finishOnEmpty = finishOnEmpty;
    }

    public void onEmptyContent() {
        Toast.makeText(activity, "“" + (resource == null ? "" : resource.title) + "”暂无学习内容", Toast.LENGTH_SHORT).show();
        if (finishOnEmpty) {
            activity.finish();
        }
    }
}
