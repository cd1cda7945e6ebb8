/*
 * Runs a full-screen camera screen for AI homework features: QR scanning, book correction, math
 * checking, question search, word dictation and print-device pairing. The starting mode comes from
 * a serialized AiParaEntity in the launch intent. Each switchTo method rewrites that entity,
 * selects one tab and sets captureMode, which later decides where a photo goes. A photo from the
 * shutter or the gallery is saved to AiCameraUtil.picturePath, then handleCaptureResult decodes it
 * as a QR code, opens the upload screen or opens question search. QRScanControl owns the camera
 * and the scan preview: it opens in onStart after permissions pass and closes in onStop.
 */
package com.pelbelor.xxxx.aphone.english.activity.ai;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.airbnb.lottie.LottieAnimationView;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.dialog.AiUserGuideDialog;
import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;
import com.pelbelor.xxxx.aphone.entity.AiFuncEnum;
import com.pelbelor.xxxx.aphone.entity.AiParaEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.qiaokao.MediatorFragment;
import com.pelbelor.xxxx.aphone.qiaokao.QRFragment;
import com.pelbelor.xxxx.aphone.qiaokao.entity.QREntity;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.QRViewModel;
import com.pelbelor.xxxx.aphone.ui.ai.CameraGridTextView;
import com.pelbelor.xxxx.aphone.util.ai.AiCameraUtil;
import com.pelbelor.xxxx.aphone.util.ai.QRScanControl;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;
import com.pelbelor.xxxx.aphone.util.EventTracker;
import com.pelbelor.xxxx.aphone.util.CacheUtils;
import com.pelbelor.xxxx.aphone.util.DebugLog;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;
import com.pelbelor.xxxx.aphone.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.SharedPrefs;

/**
 * 描述:拍照页面
 */

public class AiTakePictureActivity extends BaseActivity {

    /**
     * Bundle key for the AiParaEntity; start() writes it into a nested bundle under "bundle", and
     * handleIntent reads it back from there.
     */
    public static final String AI_PARA_KEY_TAKE_PICTURE = "AI_PARA_KEY_TAKE_PICTURE";
    /**
     * Request code for the gallery picker started by startPickActivity.
     */
    private static final int PICK_REQUEST_CODE = 20;
    @ViewInject(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @ViewInject(R.id.iv_close_gif)
    ImageView iv_close_gif;
    @ViewInject(R.id.tv_album)
    ImageView tv_album;
    @ViewInject(R.id.iv_take_picture)
    ImageView iv_take_picture;
    @ViewInject(R.id.iv_light)
    ImageView iv_light;
    @ViewInject(R.id.tv_back)
    ImageView tv_back;
    @ViewInject(R.id.top)
    View top;
    @ViewInject(R.id.left)
    View left;
    @ViewInject(R.id.right)
    View right;
    @ViewInject(R.id.bottom)
    View bottom;
    @ViewInject(R.id.ll_scan_hint)
    LinearLayout ll_scan_hint;
    @ViewInject(R.id.tv_example)
    ImageView tv_example;
    @ViewInject(R.id.tv_type)
    AppCompatTextView tv_type;
    @ViewInject(R.id.ll_example)
    LinearLayout ll_example;
    @ViewInject(R.id.ll_connect_print_device_toast)
    View ll_connect_print_device_toast;
    @ViewInject(R.id.tv_example_bubble)
    TextView tv_example_bubble;
    @ViewInject(R.id.tv_photo_hint)
    CameraGridTextView tv_photo_hint;
    @ViewInject(R.id.tv_book_correct)
    AppCompatTextView tv_book_correct;
    /**
     * Set when the camera permission request is issued from startCamera, so
     * onRequestPermissionsResult can forward results to it.
     */
    public PermissionRequester permissionUtil;
    @ViewInject(R.id.tv_math_mouth)
    AppCompatTextView tv_math_mouth;
    @ViewInject(R.id.tv_ocr_search)
    AppCompatTextView tv_ocr_search;
    @ViewInject(R.id.tv_scan)
    AppCompatTextView tv_scan;
    @ViewInject(R.id.rl_scan)
    RelativeLayout rl_scan;
    @ViewInject(R.id.tv_history)
    AppCompatTextView tv_history;
    @ViewInject(R.id.ll_bottom_control)
    LinearLayout ll_bottom_control;
    @ViewInject(R.id.nsv)
    HorizontalScrollView nsv;
    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;
    @ViewInject(R.id.iv_scan)
    ImageView iv_scan;
    /**
     * Hides the example bubble after three seconds; only created while the per-user example flag
     * is still false, and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Screen width in pixels, read in initComponentValue; scrollTabToCenter centers tabs against
     * half of it.
     */
    private int screenWidth;
    /**
     * Owns the camera, preview and scan loop. Created in initComponentEvent before handleIntent
     * runs, so the mode switches there can reach it.
     */
    private QRScanControl scanControl;
    /**
     * Current feature selection. Each switchTo method except switchToWordListen overwrites its
     * subjectId and funcId, and the object is passed to the history and upload screens.
     */
    private AiParaEntity paraEntity;

    //拍摄选中类型
    public static final int TYPE_QRCODE_SCAN_1 = 1;
    /**
     * captureMode takes one of these five values. Its default of 0 matches no case in
     * handleCaptureResult, so a capture before any mode is chosen does nothing.
     */
    public static final int TYPE_BOOK_CORRECT_2 = 2;
    public static final int TYPE_MATH_MOUTH_3 = 3;
    public static final int TYPE_SEARCH_QUES_4 = 4;
    public static final int TYPE_WORD_LISTEN_WRITE_5 = 5;
    public int currentIndex = -1;
    private QRViewModel qrViewModel;
    /**
     * Set only by the switchTo methods. Read by handleCaptureResult, the guide dialog and the
     * title text.
     */
    private int captureMode;
    private float scaleFactor;

    /**
     * Wraps raw QR text as a QREntity flagged true and hands it to the shared view model. Needs
     * initViewModel, which onCreate calls last.
     */
    public void handleQKQrInfo(String content) {
        qrViewModel.onQrResult(new QREntity(content, true));
    }

    /**
     * 控件初始化
     */
    @Override
    public void initComponentEvent() {
        // Must come before initComponentValue, because handleIntent gives scanControl the entity
        // and toggles its scanning.
        scanControl = new QRScanControl(this, rl_scan);
        tv_album.setOnClickListener(this);
        iv_take_picture.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_example.setOnClickListener(this);

        tv_book_correct.setOnClickListener(this);
        tv_math_mouth.setOnClickListener(this);
        tv_scan.setOnClickListener(this);
        tv_history.setOnClickListener(this);
        tv_ocr_search.setOnClickListener(this);
        iv_close_gif.setOnClickListener(this);
        // When DensityUtil2 reports no flash, the light button stays in the layout but is hidden
        // and unclickable, so toggleLight is never called.
        if (DensityUtil2.isFlashUnsupported(this.getApplicationContext())) {
            iv_light.setVisibility(View.INVISIBLE);
            iv_light.setOnClickListener(null);
        } else {
            iv_light.setVisibility(View.VISIBLE);
            iv_light.setOnClickListener(this);
        }

    }

    /**
     * 控件赋值
     */
    @Override
    public void initComponentValue() {
        // Sets the starting mode from the intent before the layout sizes below are computed.
        handleIntent(getIntent());
        screenWidth = DensityUtil2.getScreenWidth(this);
        // Starts the three-second countdown only while the per-user flag says the example has not
        // been seen. onFinish sets the flag and hides the bubble, and skips both if the activity
        // is already finishing.
        if (!CacheUtils.getBoolean(exampleClickKey(), false)) {
            timer = new CountDownTimer(3000, 1 * 1000) {
                @Override                              // 计时结束
                public void onFinish() {

                    if (!isFinishing()) {
                          CacheUtils.putBoolean(exampleClickKey(), true);
                          tv_example_bubble.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onTick(long time) {

                }
            }.start();                     // 记得使其开始
        }

        // Height of the top mask of the scan overlay. Example: a 2000 px tall screen with
        // dp2px(255) = 765 gives (2000 - 765) * 0.37 = 456.95, cast to 456 px.
        final int diam = (int) ((DensityUtil2.getScreenHeight(this) - DensityUtil2.dp2px(this, 255)) * 0.37f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
        layoutParams.height = diam;
        top.setLayoutParams(layoutParams);

    }

    /**
     * Prefixes the current user id so each account tracks the example flag on its own. A user id
     * of 42 gives "42ai_example_is_click".
     */
    private String exampleClickKey() {
        return OauthApplicationLike.getCurrentUserId() + "ai_example_is_click";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Treats an OK result with data as a gallery pick. The URI becomes a file path,
        // savePicture gets null bytes and that path, and routing runs with isCameraCapture false.
        if (resultCode == RESULT_OK
                && resultIntent != null) {
            String imagePath = UriUtils.getPath(this, resultIntent.getData());
            AiCameraUtil.savePicture(null, imagePath, AiCameraUtil.picturePath);
            handleCaptureResult(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports state 2 with an empty device string through result code 2003 before the activity
        // closes.
        setResultData("", 2);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_math_mouth:
                // Each tab ignores taps that DensityUtil2.isFastClick flags for its id within 1000
                // ms. It also ignores taps on the already selected tab, so switching does not run
                // again and the tab does not re-center.
                if (DensityUtil2.isFastClick(R.id.tv_math_mouth, 1000) || tv_math_mouth.isSelected()) {
                    return;
                }
                switchToMath();

                break;
            case R.id.tv_scan:
                if (DensityUtil2.isFastClick(R.id.tv_scan, 1000) || tv_scan.isSelected()) {
                    return;
                }
                switchToQrScan();
                break;
            case R.id.tv_ocr_search: //拍照搜题
                if (DensityUtil2.isFastClick(R.id.tv_ocr_search, 1000) || tv_ocr_search.isSelected()) {
                    return;
                }
                switchToOcrSearch();
                break;
            case R.id.tv_history:
                if (DensityUtil2.isFastClick(R.id.tv_history, 1000)) {
                    return;
                }
                // History is not a mode. It opens another screen with the current entity and
                // leaves captureMode unchanged.
                AIHistoryActivity.start(this, paraEntity);

                break;
            case R.id.tv_book_correct:
                if (DensityUtil2.isFastClick(R.id.tv_book_correct, 1000) || tv_book_correct.isSelected()) {
                    return;
                }
                switchToEnglishBook();
                break;
            case R.id.tv_album: //打开相册
                if (DensityUtil2.isFastClick(R.id.tv_album, 1000)) {
                    return;
                }
                // On Android 13 and later, or if read access is already granted, the picker opens
                // at once. Otherwise the request uses code 11, which onRequestPermissionsResult
                // maps back to startPickActivity.
                if (Build.VERSION.SDK_INT >= 33 || PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startPickActivity();
                } else {
                    // Request code 11 is matched in onRequestPermissionsResult, which opens the
                    // picker when the permission is granted.
                    AiCameraUtil.requestPermissions(this, 11, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
                break;
            case R.id.iv_take_picture: //拍照
                if (DensityUtil2.isFastClick(R.id.iv_take_picture, 1000)) {
                    return;
                }
                try {
                    // The callback restarts the preview first, because the legacy Camera API stops
                    // the preview after takePicture. It then saves the JPEG bytes to the shared
                    // picture path and routes them with isCameraCapture true.
                    scanControl.getCamera().takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            scanControl.getCamera().startPreview();
                            AiCameraUtil.savePicture(data, null, AiCameraUtil.picturePath);
                            handleCaptureResult(true);
                        }
                    });
                } catch (Exception ex) {

                }
                break;
            case R.id.iv_light:
                // The light button uses a shorter 500 ms window than the other buttons.
                if (DensityUtil2.isFastClick(R.id.iv_light, 500)) {
                    return;
                }
                if (scanControl != null) {
                    scanControl.toggleLight(iv_light);
                }
                break;
            case R.id.tv_example: //引导视图
                if (DensityUtil2.isFastClick(R.id.tv_example, 1000)) {
                    return;
                }
                // In print-device mode the example button shows the pairing toast again instead of
                // the guide dialog.
                if (paraEntity != null && paraEntity.funcId == AiFuncEnum.CONNECT_PRINT_DEVICE.getAiFunId()) {
                    ll_connect_print_device_toast.setVisibility(View.VISIBLE);
                } else {
                    showExampleGuide();
                }
                break;
            case R.id.tv_back: //关闭
                // Only print-device mode reports state 2 before closing. In other modes the result
                // is left unset.
                if (paraEntity != null && paraEntity.funcId == AiFuncEnum.CONNECT_PRINT_DEVICE.getAiFunId()) {
                    setResultData("", 2);
                }
                finish();
                break;
            case R.id.iv_close_gif: //关闭
                // Dismisses the pairing toast and turns scanning back on; switchToPrintDevice
                // turns scanning off while the toast is shown on first use.
                ll_connect_print_device_toast.setVisibility(View.GONE);
                if(scanControl != null){
                    scanControl.setScanEnabled(true);
                }
                break;
        }
    }

    /**
     * Modes 2, 3 and 5 go to AiUploadActivity and close this screen. Mode 1 decodes the saved file
     * as a QR code in place. Mode 4 opens question search but keeps this screen, and logs the
     * event only for shutter captures. An unmatched mode leaves the saved picture unused.
     */
    private void handleCaptureResult(boolean isCameraCapture) {
        switch (captureMode) {
            case TYPE_BOOK_CORRECT_2:
                openUpload();
                break;
            case TYPE_WORD_LISTEN_WRITE_5:
                openUpload();
                break;
            case TYPE_QRCODE_SCAN_1:
                if (scanControl != null) {
                    scanControl.decodeImage(AiCameraUtil.picturePath);
                }
                break;
            case TYPE_MATH_MOUTH_3:
                openUpload();
                break;
            case TYPE_SEARCH_QUES_4:
                if(isCameraCapture){
                    EventTracker.onSearchPictureTaken();
                }
                AiSearchQuesActivity.start(this);
                break;
        }
    }

    /**
     * Opening the guide also counts as seeing the example, so it sets the same flag as the timer.
     * Example: a 2000 px tall screen gives a dialog height of 2000 * 0.6716642 = 1343.33 (1343 px)
     * and a width of 1343.33 * 0.5742972 = 771.47 (771 px).
     */
    private void showExampleGuide() {
        if (!CacheUtils.getBoolean(exampleClickKey(), false)) {
            //点击过就不显示红点了
            CacheUtils.putBoolean(exampleClickKey(), true);
            tv_example_bubble.setVisibility(View.INVISIBLE);
        }
        float diam = DensityUtil2.getScreenHeight(this) * 0.6716642f;
        int width = (int) (diam * 0.5742972f);
        AiUserGuideDialog.newInstance(width, (int) diam, captureMode).showOn(this);
    }

    /**
     * Scoped to this activity, so fragments attached to it in onCreate can get the same
     * QRViewModel instance.
     */
    private void initViewModel() {
        qrViewModel = ViewModelProviders.of(this).get(QRViewModel.class);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so BaseActivity sees it during its own setup.
        useStatusBarStyle = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_take_picture_new);
        // Fills the @ViewInject fields. Everything after this relies on those views being
        // non-null.
        ViewUtils.inject(this);
        EventTracker.onTakePictureCreated();
        EventTracker.onAiCameraOpened();
        // initComponentEvent must run before initComponentValue, because handleIntent needs
        // scanControl to exist.
        initComponentEvent();
        initComponentValue();
        // The QR fragment and mediator fragment are attached before the view model is created.
        // handleQKQrInfo only works after initViewModel on the next line.
        QRFragment.Launcher.show(this);
        MediatorFragment.attachTo(this);
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera controller and stops the countdown so its onFinish cannot run after
        // destruction.
        super.onDestroy();
        if (scanControl != null) {
            scanControl.release();
        }

        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionUtil != null) {
            permissionUtil.handleResult(requestCode, permissions, grantResults);
        }
        if (AiCameraUtil.checkPermissionsGranted(this, requestCode, grantResults)) {
            switch (requestCode) {
                case 10:
                    if (scanControl != null) {
                        scanControl.openCamera();
                    }
                    break;
                case 11:
                    startPickActivity();
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean cameraChecked = AiCameraUtil.hasBackCamera();
        if (!cameraChecked) {
            toast("没有检查到后置摄像头");
        } else {
            startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scanControl != null) {
            scanControl.closeCamera();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the immersive full-screen flags each time the window regains focus, for
        // example after a dialog closes.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Packs the device string under "device_mac" and the state under "state_code", and always uses
     * result code 2003.
     */
    public void setResultData(String document, int state) {
        Intent resultData = new Intent();
        Bundle bdl = new Bundle();
        bdl.putString("device_mac", document);
        bdl.putInt("state_code", state);
        resultData.putExtras(bdl);
        setResult(2003, resultData);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(captureMode == TYPE_WORD_LISTEN_WRITE_5){
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 页面跳转
     */
    public static void start(Context baseActivity, AiParaEntity paraEntity) {
        Intent intent = new Intent(baseActivity, AiTakePictureActivity.class);
        if (!(baseActivity instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bdl = new Bundle();
        bdl.putSerializable(AiTakePictureActivity.AI_PARA_KEY_TAKE_PICTURE, paraEntity);
        intent.putExtra("bundle", bdl);
        baseActivity.startActivity(intent);
    }

    /**
     * Closes this screen after opening the upload screen, so the upload flow returns to the caller
     * rather than to the camera.
     */
    private void openUpload() {
        EventTracker.onUploadStart("");
        AiUploadActivity.start(this, paraEntity);
        finish();
    }

    /**
     * Chooses the mode from subjectId and funcId. Subject 0 selects QR scan, question search or
     * print device by funcId. Math always selects math checking. English selects word dictation or
     * book correction by funcId. Any other combination leaves captureMode and the tabs as they
     * were.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra("bundle")) {
            paraEntity = (AiParaEntity) intent.getBundleExtra("bundle").getSerializable(AI_PARA_KEY_TAKE_PICTURE);
        }
        if (paraEntity != null) {
            if (scanControl != null) {
                scanControl.setParaEntity(paraEntity);
            }

            if (paraEntity.subjectId == 0) {//二维码扫描、拍照搜题
                if (paraEntity.funcId == AiFuncEnum.QR_SCAN.getAiFunId()) {
                    switchToQrScan();
                } else if (paraEntity.funcId == AiFuncEnum.OCR_SEARCH_QUESTION.getAiFunId()) {
                    switchToOcrSearch();
                } else if (paraEntity.funcId == AiFuncEnum.CONNECT_PRINT_DEVICE.getAiFunId()) {
                    switchToPrintDevice();
                }
            } else if (paraEntity.subjectId == SubjectEnum.MATH.getSubjectId()) { //数学--数学口算检测
                switchToMath();
            } else if (paraEntity.subjectId == SubjectEnum.ENGLISH.getSubjectId()) {
                if (paraEntity.funcId == AiFuncEnum.ENGLISH_WORD_HAND.getAiFunId()) {//单词听、写
                    switchToWordListen();
                } else if (paraEntity.funcId == AiFuncEnum.ENGLISH_BOOK.getAiFunId()) {// 英语教辅
                    switchToEnglishBook();
                }
            }
        }
    }

    /**
     * Print pairing reuses the QR tab and mode 1, so captured frames still go through QR decoding.
     */
    private void switchToPrintDevice() {
        paraEntity.subjectId = 0;
        paraEntity.funcId = AiFuncEnum.CONNECT_PRINT_DEVICE.getAiFunId();
        setTabSelected(tv_scan, true);
        setTabSelected(tv_book_correct, false);
        setTabSelected(tv_math_mouth, false);
        setTabSelected(tv_ocr_search, false);
        scrollTabToCenter(tv_scan);

        captureMode = TYPE_QRCODE_SCAN_1;
        iv_take_picture.setVisibility(View.INVISIBLE);
        tv_history.setVisibility(View.GONE);
        tv_photo_hint.setVisibility(View.GONE);
        ll_bottom_control.setVisibility(View.VISIBLE);
        // Per-user int flag: 0 means first use, so the pairing toast shows with scanning paused
        // until iv_close_gif is tapped. It is then set to 1, and later visits scan at once with
        // the toast hidden.
        String cacheFlag = OauthApplicationLike.getCurrentUserId() + "show_print_device_guide_symbol";
        int cacheResult = SharedPrefs.getInt(context, cacheFlag, 0);
        if (cacheResult == 0) {
            if(scanControl != null){
                scanControl.setScanEnabled(false);
            }
            ll_connect_print_device_toast.setVisibility(View.VISIBLE);
            SharedPrefs.putInt(context, cacheFlag, 1);
        } else {
            scanControl.setScanEnabled(true);
            ll_connect_print_device_toast.setVisibility(View.GONE);
        }
        updateExampleBubble();
        showScanOverlay();
    }

    /**
     * Book correction: scanning off, shutter and history shown, and the scan overlay hidden, since
     * the photo goes to upload instead of the decoder.
     */
    private void switchToEnglishBook() {
        if (scanControl != null) {
            scanControl.setScanEnabled(false);
        }
        paraEntity.subjectId = SubjectEnum.ENGLISH.getSubjectId();
        paraEntity.funcId = AiFuncEnum.ENGLISH_BOOK.getAiFunId();
        setTabSelected(tv_scan, false);
        setTabSelected(tv_book_correct, true);
        setTabSelected(tv_math_mouth, false);
        setTabSelected(tv_ocr_search, false);
        scrollTabToCenter(tv_book_correct);

        captureMode = TYPE_BOOK_CORRECT_2;
        iv_take_picture.setVisibility(View.VISIBLE);
        tv_history.setVisibility(View.VISIBLE);
        tv_photo_hint.setVisibility(View.VISIBLE);
        tv_photo_hint.setText("请竖屏正对作业，整页要拍全拍清晰");
        ll_bottom_control.setVisibility(View.VISIBLE);
        updateExampleBubble();
        hideScanOverlay();
    }

    /**
     * Shows the red bubble until the per-user flag is set, either by the three-second timer or by
     * opening the guide.
     */
    private void updateExampleBubble() {
        if (CacheUtils.getBoolean(exampleClickKey(), false)) {
            tv_example_bubble.setVisibility(View.INVISIBLE);
        } else {
            tv_example_bubble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same layout as book correction. It differs only in the math subject and function ids and in
     * mode 3, which handleCaptureResult also sends to upload.
     */
    private void switchToMath() {
        if (scanControl != null) {
            scanControl.setScanEnabled(false);
        }
        paraEntity.subjectId = SubjectEnum.MATH.getSubjectId();
        paraEntity.funcId = AiFuncEnum.MATH_MOUTH_WRITE_AND_BOOK.getAiFunId();
        setTabSelected(tv_scan, false);
        setTabSelected(tv_book_correct, false);
        setTabSelected(tv_math_mouth, true);
        setTabSelected(tv_ocr_search, false);
        scrollTabToCenter(tv_math_mouth);

        captureMode = TYPE_MATH_MOUTH_3;
        iv_take_picture.setVisibility(View.VISIBLE);
        tv_history.setVisibility(View.VISIBLE);
        tv_photo_hint.setVisibility(View.VISIBLE);
        tv_photo_hint.setText("请竖屏正对作业，整页要拍全拍清晰");
        ll_bottom_control.setVisibility(View.VISIBLE);
        updateExampleBubble();
        hideScanOverlay();
    }

    /**
     * Turns on the scan animation together with the four mask views and the hint that frame the
     * scan area.
     */
    private void showScanOverlay() {
        if(scanControl != null){
            scanControl.startScanAnimation();
        }
        iv_scan.setVisibility(View.VISIBLE);
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        top.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.VISIBLE);
        ll_scan_hint.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the scan animation and hides the masks, hint and scan line for the photo modes.
     */
    private void hideScanOverlay() {
        if (scanControl != null) {
            scanControl.stopScanAnimation();
        }
        iv_scan.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        top.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        ll_scan_hint.setVisibility(View.GONE);
    }


    /**
     * Unlike the other switches, this one leaves paraEntity and tab selection unchanged. It hides
     * history and the whole example area instead of updating the bubble.
     */
    private void switchToWordListen() {
        if (scanControl != null) {
            scanControl.setScanEnabled(false);
        }
        captureMode = TYPE_WORD_LISTEN_WRITE_5;
        iv_take_picture.setVisibility(View.VISIBLE);
        tv_history.setVisibility(View.INVISIBLE);
        tv_photo_hint.setVisibility(View.VISIBLE);
        tv_photo_hint.setText("请竖屏正对作业，整页要拍全拍清晰");
        ll_bottom_control.setVisibility(View.VISIBLE);
        ll_example.setVisibility(View.INVISIBLE);
        hideScanOverlay();
    }


    /**
     * Maps captureMode to the title label; word dictation gets an empty title.
     */
    private void updateTitleText() {
        DebugLog.log("yy----" + captureMode);
        switch (captureMode) {
            case TYPE_QRCODE_SCAN_1: //二维码扫描
                tv_type.setText("扫一扫");
                break;
            case TYPE_BOOK_CORRECT_2: //教辅批改
                tv_type.setText("教辅批改");
                break;
            case TYPE_MATH_MOUTH_3: //数学口算检测
                tv_type.setText("口算检查");
                break;
            case TYPE_SEARCH_QUES_4: //拍照搜题
                tv_type.setText("拍照搜题");
                break;
            case TYPE_WORD_LISTEN_WRITE_5: //单词听写
                tv_type.setText("");
                break;
        }
    }

    /**
     * The only photo-free mode apart from print pairing. The shutter is hidden and scanControl
     * decodes frames live.
     */
    private void switchToQrScan() {
        if (scanControl != null) {
            scanControl.setScanEnabled(true);
        }
        paraEntity.subjectId = 0;
        paraEntity.funcId = AiFuncEnum.QR_SCAN.getAiFunId();
        setTabSelected(tv_scan, true);
        setTabSelected(tv_book_correct, false);
        setTabSelected(tv_math_mouth, false);
        setTabSelected(tv_ocr_search, false);
        scrollTabToCenter(tv_scan);

        captureMode = TYPE_QRCODE_SCAN_1;
        iv_take_picture.setVisibility(View.INVISIBLE);
        tv_history.setVisibility(View.GONE);
        tv_photo_hint.setVisibility(View.GONE);
        ll_bottom_control.setVisibility(View.VISIBLE);
        updateExampleBubble();
        showScanOverlay();
    }

    /**
     * Question search hides history and uses its own one-question hint. Its captures go to
     * AiSearchQuesActivity, not to upload.
     */
    private void switchToOcrSearch() {
        if (scanControl != null) {
            scanControl.setScanEnabled(false);
        }
        paraEntity.subjectId = 0;
        paraEntity.funcId = AiFuncEnum.OCR_SEARCH_QUESTION.getAiFunId();
        setTabSelected(tv_scan, false);
        setTabSelected(tv_book_correct, false);
        setTabSelected(tv_math_mouth, false);
        setTabSelected(tv_ocr_search, true);
        scrollTabToCenter(tv_ocr_search);

        captureMode = TYPE_SEARCH_QUES_4;
        iv_take_picture.setVisibility(View.VISIBLE);
        tv_history.setVisibility(View.INVISIBLE);
        tv_photo_hint.setVisibility(View.VISIBLE);
        tv_photo_hint.setText("请竖屏正对作业，一次只搜一道完整题");
        ll_bottom_control.setVisibility(View.VISIBLE);
        updateExampleBubble();
        hideScanOverlay();

        EventTracker.onSearchTabSelected();
    }

    /**
     * The selected state is what onClick checks to ignore repeat taps. The text color switches
     * between white and ai_tab_text_color.
     */
    private void setTabSelected(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(this, R.color.ai_tab_text_color));
        }
    }

    /**
     * Posted so the tab has been measured and placed before its width and screen position are
     * read. ll_content's left margin then moves over 300 ms by the distance between the tab's
     * center and the screen center. Example: with a screen width of 1080 and a tab at x 700 that
     * is 200 wide, endX = 540 - 800 = -260, moving the row left by 260 px. ll_content's parent
     * must use FrameLayout params for the cast to succeed.
     */
    private void scrollTabToCenter(final AppCompatTextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                int tvWidth = textView.getMeasuredWidth();
                int[] location = new int[2];
                textView.getLocationOnScreen(location);
                int startX = location[0];
                int endX = screenWidth / 2 - (startX + tvWidth / 2);
                if (startX > screenWidth / 2) {
                    endX = -(startX + tvWidth / 2 - screenWidth / 2);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                int startMargin = layoutParams.leftMargin;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(startMargin, startMargin + endX);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int totalShiftX = (int) animation.getAnimatedValue();
                        layoutParams.leftMargin = totalShiftX;
                        ll_content.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * Shows a purpose dialog before the system prompt whenever something is missing. Agreeing
     * stores the PermissionRequester and opens the camera in its callback. Declining closes the
     * screen. If everything is already granted, the camera opens directly.
     */
    public void startCamera() {
        List<String> permissions;
        String permissionContent = "";
        String title = "";
        // On API 33 and above only CAMERA is checked, since the gallery picker works there without
        // storage permission.
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13
            permissions = new ArrayList<String>();
            int CAMERA_PERMISSIONS = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            //相机权限
            if (CAMERA_PERMISSIONS != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.contains(Manifest.permission.CAMERA)) {
                title = "开启相机权限";
                permissionContent = "，用于拍照";
            }
            if (permissions.size() > 0) {
                final List<String> finalPermissions = permissions;
                final String finalTitle = title;
                PermissionPurposeDialog.newInstance(title, "如需正常使用该功能，需" + title + permissionContent, new PermissionPurposeDialog.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        permissionUtil = PermissionRequester.request(AiTakePictureActivity.this, (String[]) finalPermissions.toArray(new String[finalPermissions.size()]), finalTitle, finalTitle, new Runnable() {
                            @Override
                            public void run() {
                                if (scanControl != null) {
                                    scanControl.openCamera();
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        finish();
                    }
                }).showDialog(getSupportFragmentManager());
            } else if (scanControl != null) {
                scanControl.openCamera();
            }

        } else {//Android 13以前
            permissions = new ArrayList<String>();
            int CAMERA_PERMISSIONS = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            // Below API 33, a missing write permission adds both read and write. Example: camera
            // granted and storage missing gives the storage-only title and text.
            int WRITE_EXT_STORAGE_PERMISSION = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //相机权限
            if (CAMERA_PERMISSIONS != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            //存储权限
            if (WRITE_EXT_STORAGE_PERMISSION != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Exactly one of the three title branches matches whenever the list is non-empty,
            // because storage is always added as a read-write pair.
            if (permissions.contains(Manifest.permission.CAMERA) && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                title = "开启相机/存储权限";
                permissionContent = "，其中相机权限用于拍照，存储权限用于访问相册";
            }
            if (permissions.contains(Manifest.permission.CAMERA) && !permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                title = "开启相机权限";
                permissionContent = "，用于拍照";
            }
            if (!permissions.contains(Manifest.permission.CAMERA) && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                title = "开启存储权限";
                permissionContent = "，用于访问相册";
            }
            if (permissions.size() > 0) {
                final List<String> finalPermissions = permissions;
                final String finalTitle = title;
                PermissionPurposeDialog.newInstance(title, "如需正常使用该功能，需" + title + permissionContent, new PermissionPurposeDialog.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        permissionUtil = PermissionRequester.request(AiTakePictureActivity.this, (String[]) finalPermissions.toArray(new String[finalPermissions.size()]), finalTitle, finalTitle, new Runnable() {
                            @Override
                            public void run() {
                                if (scanControl != null) {
                                    scanControl.openCamera();
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        finish();
                    }
                }).showDialog(getSupportFragmentManager());
            } else if (scanControl != null) {
                scanControl.openCamera();
            }

        }
    }


    /**
     * Opens the system picker on external images with code 20; the chosen image returns through
     * onActivityResult.
     */
    public void startPickActivity() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        innerIntent.setDataAndType(uri, "image/*");
        activity.startActivityForResult(innerIntent, PICK_REQUEST_CODE);
    }

}
