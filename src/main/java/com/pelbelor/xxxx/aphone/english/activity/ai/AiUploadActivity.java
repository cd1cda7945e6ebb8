package com.pelbelor.xxxx.aphone.english.activity.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.entity.AiParaEntity;
import com.pelbelor.xxxx.aphone.util.BosUploader;
import com.pelbelor.xxxx.aphone.util.JumpUtil;
import com.pelbelor.xxxx.aphone.util.ai.AiCameraUtil;

import zhl.common.base.BaseActivity;

/**
 * Uploads the AI camera's picture (AiCameraUtil.picturePath) for checking in the given subject and
 * function (BosUploader, AI bucket). Shows what it was handed, the function and the picture, and
 * under the function the upload's result: the uploaded address or why it failed.
 */
public class AiUploadActivity extends BaseActivity {
    private static final String KEY_PARA = "para";

    public static void start(Context context, AiParaEntity paraEntity) {
        Intent intent = new Intent(context, AiUploadActivity.class).putExtra(KEY_PARA, paraEntity);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiParaEntity para = (AiParaEntity) getIntent().getSerializableExtra(KEY_PARA);
        LinearLayout root = pictureView(this, para == null ? "" : "subject " + para.subjectId + " function " + para.funcId);
        final TextView result = new TextView(this);
        result.setText("正在上传");
        root.addView(result, 1);
        setContentView(root);
        BosUploader.uploadFile(BosUploader.AI_TYPE, AiCameraUtil.picturePath, new BosUploader.UploadCallback() {
            @Override
            public void onSuccess(String msg) {
                result.setText(msg);
            }

            @Override
            public void onFail(String msg) {
                result.setText("上传失败：" + msg);
            }
        });
    }

    /** A column with the text and, under it, the AI camera's picture. */
    static LinearLayout pictureView(Activity activity, String text) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(activity);
        label.setText(text);
        root.addView(label);
        ImageView picture = new ImageView(activity);
        picture.setImageBitmap(BitmapFactory.decodeFile(AiCameraUtil.picturePath));
        root.addView(picture);
        return root;
    }
}
