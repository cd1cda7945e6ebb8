/*
 * Shows the label 拍照搜题 above the AI camera's picture, using the layout
 * AiUploadActivity.pictureView builds; unlike that screen, it starts no upload and takes no
 * extras.
 */
package com.pelbelor.xxxx.aphone.english.activity.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.xxxx.aphone.util.JumpUtil;

import zhl.common.base.BaseActivity;

/**
 * Searches the question shot by the AI camera (AiCameraUtil.picturePath). Shows the picture.
 */
public class AiSearchQuesActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AiSearchQuesActivity.class);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picture is decoded from AiCameraUtil.picturePath when the screen is created.
        setContentView(AiUploadActivity.pictureView(this, "拍照搜题"));
    }
}
