/*
 * Asks the system camera for a photo when the screen is created and shows the result in black and
 * white. onCreate sets the title for the enter-book type and launches the capture only on a fresh
 * start, so a recreated screen does not open the camera again. onActivityResult then binarises the
 * returned bitmap, or closes the screen when none came back.
 */
package com.pelbelor.xxxx.aphone.common.activity.wrongbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.widget.cropper.BitmapBinarizeKt;

import zhl.common.base.BaseActivity;

/**
 * Takes a photo of a question with the camera and shows it in black and white, as it goes into
 * the wrong-question book.
 */
public class TakePhotoActivity extends BaseActivity {
    public static final int TYPE_ENTER_BOOK = 1;
    private static final String KEY_TYPE = "type";
    private static final int REQUEST_CAPTURE = 1;

    private ImageView photoView;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_activity);
        photoView = findViewById(R.id.iv_photo);
        if (getIntent().getIntExtra(KEY_TYPE, 0) == TYPE_ENTER_BOOK) {
            ((TextView) findViewById(R.id.tv_title)).setText("拍照录错题");
        }
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left alone, so only the capture started in onCreate
        // is handled here.
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Without an output URI the camera returns only a small bitmap in the "data" extra. A
        // cancelled capture, a null intent or missing extras all give null here.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            finish();
            return;
        }
        photoView.setImageBitmap(BitmapBinarizeKt.binarize(photo, 130));
    }
}
