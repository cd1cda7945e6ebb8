/*
 * Shows the picture at the path it was started with. The done button returns that same path with
 * RESULT_OK, and back finishes without setting a result.
 */
package com.pelbelor.xxxx.aphone.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

/**
 * Shows a captured picture for cropping; "确定" hands the picture's path back (KEY_PATH).
 */
public class CropActivity extends BaseStatisticsActivity {
    public static final String KEY_PATH = "key_path";

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(KEY_PATH, path);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_confirm_activity);
        ImageView ivPicture = findViewById(R.id.iv_picture);
        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
        // image view empty.
        ivPicture.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(KEY_PATH)));
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_done) {
            // The path handed back is the one from the starting intent, unchanged. Any other click
            // finishes with the default result, RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra(KEY_PATH, getIntent().getStringExtra(KEY_PATH)));
        }
        finish();
    }
}
