/*
 * Shows the picture whose path the caller puts under KEY_EDIT_PIC_PATH. Done returns that path and
 * the KEY_EDIT_PIC_ID value unchanged with RESULT_OK, and back finishes without a result. There is
 * no start helper, so callers build the intent with both keys themselves.
 */
package com.pelbelor.xxxx.aphone.common.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelbelor.xxxx.aphone.R;

/**
 * Shows the picture a page hands over for editing (KEY_EDIT_PIC_PATH, KEY_EDIT_PIC_ID); "确定"
 * hands path and id back as the result.
 */
public class PicEditActivity extends BaseStatisticsActivity {
    public static final String KEY_EDIT_PIC_PATH = "KEY_EDIT_PIC_PATH";
    public static final String KEY_EDIT_PIC_ID = "KEY_EDIT_PIC_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_confirm_activity);
        ImageView ivPicture = findViewById(R.id.iv_picture);
        ivPicture.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(KEY_EDIT_PIC_PATH)));
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_done) {
            Intent data = new Intent();
            data.putExtra(KEY_EDIT_PIC_PATH, getIntent().getStringExtra(KEY_EDIT_PIC_PATH));
            // The id is read as a String, so the caller must put it as a String extra; an int
            // extra would come back as null here.
            data.putExtra(KEY_EDIT_PIC_ID, getIntent().getStringExtra(KEY_EDIT_PIC_ID));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
