package com.pelbelor.xxxx.aphone.english.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonSentenceEntity;
import com.pelbelor.xxxx.aphone.entity.ScreenBitmap;
import com.pelbelor.xxxx.aphone.qiaokao.util.QkRecordController;
import com.pelbelor.xxxx.aphone.summer.utils.JsStringUtil;
import com.pelbelor.xxxx.aphone.ui.ProgressWebView;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import callback.ScreenBitmapCallback;

/**
 * The app's web page screen: loads the URL it is handed in a ProgressWebView. The page's actions (print, screenshot capture, picture edit)
 * reach WebViewCallbacks; its speech evaluation (the script call oralEval.start(sentenceJson))
 * reaches OralEvalRunnable. Answers go back to the page as script calls through excuteScript.
 */
public class CommonWebViewActivity extends BaseStatisticsActivity {
    public static final String KEY_URL = "key_url";
    public static final String KEY_SHOW_TITLE = "key_show_title";
    static final int REQUEST_PIC_EDIT = 4001;

    ProgressWebView mWebView;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Context mContext = this;
    QkRecordController qkRecordController;
    /** Saved captures of the current series, handed to the page when the last one is in. */
    final List<String> localCacheFilePaths = new ArrayList<>();
    /** The file name the page asked for its capture; empty for a name of the screen's own. */
    String captureFilePath;
    private TextView tvTitle;

    /** showTitle: the title bar (back and the page's title) above the page. */
    public static void start(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_TITLE, showTitle);
        JumpUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_view_activity);
        mWebView = findViewById(R.id.web_view);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.rl_title).setVisibility(getIntent().getBooleanExtra(KEY_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);

        qkRecordController = new QkRecordController(this);
        mWebView.setOnWebActionListener(new WebViewCallbacks(this));
        mWebView.addJavascriptInterface(new OralEvalBridge(), "oralEval");
        mWebView.setProgressWebViewListener(new ProgressWebView.ProgressWebViewListener() {
            @Override
            public void onPageClosed() {
                finish();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        mWebView.setNeedOnErrorExit(false);
        mWebView.loadPageUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    /** Runs a script ("javascript:...") in the page. */
    public void excuteScript(String script) {
        mWebView.loadUrl(script);
    }

    /** Draws the page into a bitmap (only its visible part when visibleOnly) and hands it on; null when the page has no size. */
    void captureWebView(boolean visibleOnly, ScreenBitmapCallback callback) {
        ScreenBitmap screenBitmap = null;
        int width = mWebView.getMeasuredWidth();
        int height = mWebView.getMeasuredHeight();
        if (!visibleOnly) {
            height = Math.max(height, (int) (mWebView.getContentHeight() * getResources().getDisplayMetrics().density));
        }
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mWebView.draw(new Canvas(bitmap));
            screenBitmap = new ScreenBitmap();
            screenBitmap.setBitmap(bitmap);
        }
        callback.onBitmap(screenBitmap);
    }

    /** The capture on white, so transparent parts of the page come out white. */
    Bitmap processBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /** Saves the capture as PNG in the cache folder "capture" and returns its path (null when it could not be written). */
    String saveBitmap(Bitmap bitmap, String mode) {
        File dir = new File(getCacheDir(), "capture");
        dir.mkdirs();
        String name = TextUtils.isEmpty(captureFilePath) ? "capture_" + mode + "_" + System.currentTimeMillis() + "_" + localCacheFilePaths.size() + ".png"
                : new File(captureFilePath).getName();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** All captures of a series are saved: their paths go to the page as a JSON list. */
    void onCapturesReady(List<String> paths) {
        String json = JsStringUtil.escape(new Gson().toJson(paths));
        excuteScript("javascript:captureCallback(\"" + json + "\")");
    }

    /** Prints the page through the system's print service; code is the page's print code. */
    void startPrint(int code) {
        String jobName = "print_" + code;
        try {
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            printManager.print(jobName, mWebView.createPrintDocumentAdapter(jobName), null);
        } catch (Exception e) {
            e.printStackTrace();
            toast("打印失败");
        }
    }

    /** The page has laid out the questions it names: one capture of the page, handed back as the whole series. */
    void captureQuestions(String questionIds, String filePath) {
        captureFilePath = filePath;
        localCacheFilePaths.clear();
        showLoadingDialog("截屏处理中");
        captureWebView(false, new ScreenshotCallback(this, true, "0", false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited picture goes back to the page with the id it was opened with.
        if (requestCode == REQUEST_PIC_EDIT && resultCode == RESULT_OK && data != null) {
            String picId = JsStringUtil.escape(data.getStringExtra("KEY_EDIT_PIC_ID"));
            String picPath = JsStringUtil.escape(data.getStringExtra("KEY_EDIT_PIC_PATH"));
            excuteScript("javascript:picEditCallback(\"" + picId + "\",\"" + picPath + "\")");
        }
    }

    @Override
    protected void onDestroy() {
        qkRecordController.release();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The page's speech evaluation: the sentence to read, as JSON. */
    private class OralEvalBridge {
        @JavascriptInterface
        public void start(String sentenceJson) {
            LessonSentenceEntity entity = new Gson().fromJson(sentenceJson, LessonSentenceEntity.class);
            mHandler.post(new OralEvalRunnable(CommonWebViewActivity.this, entity));
        }
    }
}
