/*
 * Opens a courseware screen. start packs the slide-document path, resource path and extra info
 * into the intent, and launch only forwards to start. onCreate parses the JSON file with Gson into
 * a Presentation; if that fails, it shows a toast and closes. Otherwise it builds a vertical
 * layout with a next button above a CoursewareSlideView. showSlide keeps the current index and the
 * shown slide in step.
 */
package com.pelbelor.xxxx.aphone.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.CourseExtraInfoEntity;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import zhl.common.base.BaseActivity;

/**
 * Opens a courseware: its slide document (JSON at the data path) shown slide by slide, with
 * its resources at the resource path.
 */
public class CourseLauncher extends BaseActivity {
    private static final String KEY_JSON = "json_path";
    private static final String KEY_RES = "res_path";
    private static final String KEY_EXTRA = "extra";

    private CoursewareSlideView slideView;
    private Presentation presentation;
    private int index;

    public static void start(Context context, String jsonPath, String resPath, CourseExtraInfoEntity extra) {
        Intent intent = new Intent(context, CourseLauncher.class)
                .putExtra(KEY_JSON, jsonPath).putExtra(KEY_RES, resPath).putExtra(KEY_EXTRA, extra);
        JumpUtil.start(context, intent);
    }

    public static void launch(Context context, String jsonPath, String resPath, CourseExtraInfoEntity extra) {
        start(context, jsonPath, resPath, extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any read or parse failure leaves presentation null, so the check below handles it the
        // same way. This covers an IOException and any RuntimeException, such as a Gson parse
        // error or a null path.
        try (Reader reader = new FileReader(getIntent().getStringExtra(KEY_JSON))) {
            presentation = new Gson().fromJson(reader, Presentation.class);
        } catch (IOException | RuntimeException e) {
            presentation = null;
        }
        // An empty slide list is refused as well, since showSlide(0) and the modulo in the next
        // button would fail on it.
        if (presentation == null || presentation.slides.isEmpty()) {
            toast("课件打开失败");
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button next = new Button(this);
        next.setText("下一页");
        // The button wraps past the last slide: with 3 slides, index 2 goes to (2 + 1) % 3 = 0.
        next.setOnClickListener(v -> showSlide((index + 1) % presentation.slides.size()));
        root.addView(next);
        slideView = new CoursewareSlideView(this);
        slideView.setPresentation(presentation);
        slideView.setResourcePath(getIntent().getStringExtra(KEY_RES));
        // A height of 0 with weight 1 lets the slide view fill all the height left under the
        // button.
        root.addView(slideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showSlide(0);
    }

    private void showSlide(int i) {
        index = i;
        slideView.showSlide(presentation.slides.get(i));
    }
}
