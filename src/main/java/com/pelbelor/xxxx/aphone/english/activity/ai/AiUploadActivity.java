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
import com.pelbelor.xxxx.aphone.util.ai.AiCameraUtil;

import zhl.common.base.BaseActivity;

/**
 * Uploads the AI camera's picture (AiCameraUtil.picturePath) for checking in the given subject and
 * function. Shows what it was handed: the function and the picture.
 */
public class AiUploadActivity extends BaseActivity {
    private static final String KEY_PARA = "para";

    public static void start(Context context, AiParaEntity paraEntity) {
        Intent intent = new Intent(context, AiUploadActivity.class).putExtra(KEY_PARA, paraEntity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiParaEntity para = (AiParaEntity) getIntent().getSerializableExtra(KEY_PARA);
        setContentView(pictureView(this, para == null ? "" : "subject " + para.subjectId + " function " + para.funcId));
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
