package com.pelbelor.xxxx.aphone.english.activity.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import zhl.common.base.BaseActivity;

/**
 * Searches the question shot by the AI camera (AiCameraUtil.picturePath). Shows the picture.
 */
public class AiSearchQuesActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AiSearchQuesActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AiUploadActivity.pictureView(this, "拍照搜题"));
    }
}
