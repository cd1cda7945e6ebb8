/*
 * Runs the back camera's preview inside the scan container and, while scanEnabled is set, feeds
 * each preview frame to a ZXing reader that looks only for QR codes; decodeImage runs the same
 * reader on a saved picture. openCamera opens the camera and adds the SurfaceView once,
 * surfaceCreated binds the preview again when its surface appears, and closeCamera or release tear
 * it down. Every decoded code passes through onResult. That either hands the code back as the
 * page's result and closes the page, or passes it to the page and turns scanning back on two
 * seconds later through the main-thread handler.
 */
package com.pelbelor.xxxx.aphone.util.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.activity.ai.AiTakePictureActivity;
import com.pelbelor.xxxx.aphone.entity.AiFuncEnum;
import com.pelbelor.xxxx.aphone.entity.AiParaEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The AI camera's back camera: its preview in the scan area, the flash, and QR decoding (ZXing)
 * of preview frames while scanning is on and of a saved picture. A code read in print-device mode
 * is the device: the page closes with it (state 1); in any other mode it goes to the page's
 * handleQKQrInfo. Scanning pauses for two seconds after each code.
 */
public class QRScanControl implements SurfaceHolder.Callback {
    private final AiTakePictureActivity activity;
    private final RelativeLayout container;
    /**
     * Main-looper handler for the delayed re-enable of scanning; release clears its pending posts
     * so none fires after teardown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceView surfaceView;
    private Camera camera;
    private AiParaEntity paraEntity;
    /**
     * Checked on every preview frame; onResult clears it so the frames that follow don't read the
     * same code again.
     */
    private boolean scanEnabled;
    /**
     * Tracks the torch; closeCamera resets it, so the first toggle after reopening turns the torch
     * on.
     */
    private boolean lightOn;

    public QRScanControl(AiTakePictureActivity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        // Only QR codes are looked for, with ZXing's slower, more thorough search; these hints
        // stay set for every later decode.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setParaEntity(AiParaEntity paraEntity) {
        this.paraEntity = paraEntity;
    }

    public void setScanEnabled(boolean enabled) {
        this.scanEnabled = enabled;
    }

    public Camera getCamera() {
        return camera;
    }

    public void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none; a
            // camera that is in use or refused throws instead, and both cases end in the toast
            // below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(activity, "相机打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (surfaceView == null) {
            surfaceView = new SurfaceView(activity);
            surfaceView.getHolder().addCallback(this);
            // Index 0 puts the preview under the container's other children, such as the scan
            // line.
            container.addView(surfaceView, 0, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // The surface may not exist yet at this point; surfaceCreated starts the preview again
        // once it does.
        startPreview(surfaceView.getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        // The luminance source takes the frame's leading Y plane at the full preview size, with no
        // crop; the size is read from the camera on every frame.
        camera.setPreviewCallback((data, cam) -> {
            if (scanEnabled && data != null) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                        size.width, size.height, false));
            }
        });
        camera.startPreview();
    }

    public void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            lightOn = false;
        }
    }

    public void release() {
        closeCamera();
        stopScanAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    public void toggleLight(ImageView lightView) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The flag and the view's selected state flip together, so the icon follows the torch.
        lightOn = !lightOn;
        parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        lightView.setSelected(lightOn);
    }

    /** Reads a QR code from the picture at path; a picture without one gives a toast. */
    public void decodeImage(String path) {
        byte[] data;
        try {
            // A file that can't be read becomes an empty array, which decodes to a null bitmap and
            // so ends in the toast.
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            data = new byte[0];
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The first pass read only the size; the factor shrinks the longer side toward 1200
        // pixels. For example, 4000×3000 gives 4000 / 1200 = 3, while any picture under 2400
        // pixels gives 1, full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1200);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null || !decodeFound(bitmap)) {
            Toast.makeText(activity, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean decodeFound(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB pixels of the whole bitmap, row by row, for the RGB luminance source.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private boolean decode(LuminanceSource source) {
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return false;
        } finally {
            // Reset after every attempt, found or not, so the reader's state from one frame or
            // picture never carries into the next.
            reader.reset();
        }
        onResult(result.getText());
        return true;
    }

    private void onResult(String text) {
        // Scanning is turned back on later only if it was on when the code came; a code from
        // decodeImage with scanning off leaves it off.
        boolean wasEnabled = scanEnabled;
        scanEnabled = false;
        // A null paraEntity counts as the other mode.
        if (paraEntity != null && paraEntity.funcId == AiFuncEnum.CONNECT_PRINT_DEVICE.getAiFunId()) {
            // Print-device mode returns the text with state 1 and closes the page, and scanning
            // stays off.
            activity.setResultData(text, 1);
            activity.finish();
            return;
        }
        activity.handleQKQrInfo(text);
        if (wasEnabled) {
            handler.postDelayed(() -> scanEnabled = true, 2000);
        }
    }

    public void startScanAnimation() {
        View line = activity.findViewById(R.id.iv_scan);
        if (line == null) {
            return;
        }
        // The line moves from the parent's top down to 90% of its height, then jumps back, every
        // two seconds until stopped.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        line.startAnimation(animation);
    }

    public void stopScanAnimation() {
        View line = activity.findViewById(R.id.iv_scan);
        if (line != null) {
            line.clearAnimation();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview is stopped and bound to the new surface; before openCamera has opened a
        // camera, nothing happens.
        if (camera != null) {
            camera.stopPreview();
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
