/*
 * Keeps the reading's progress in the record view's state: idle, then recording after startEval,
 * then scoring after the second tap. A tap while idle checks the microphone permission and asks
 * the screen to call startEval. A tap while recording stops the recorder and scores the file on a
 * background thread, posting the result back to the main thread. A session counter, raised by each
 * scoring and by reset, lets only the newest scoring report, so reset drops a late result. After
 * scoring the button stays amber until the screen calls refreshResult or reset.
 */
package com.pelbelor.xxxx.aphone.util.recordaudio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import cn.yunzhisheng.oralEdu;
import zhl.common.base.BaseActivity;

/**
 * Records a reading with Android's recorder and has it scored by the speech-scoring engine. A tap
 * on the record button asks the screen to start (onStartInvokeEvent; it calls startEval with the
 * text to read), a second tap stops the recording, which is then scored; the result goes to
 * onEvalSuccessEvent, and refreshResult ends the reading (onSuccessDismissEvent).
 */
public class RecordSoundController {
    /**
     * Request code of the microphone permission request; onPermissionResult answers only to it.
     */
    public static final int REQUEST_RECORD_AUDIO = 1101;
    /** The recorder could not start. */
    public static final int ERROR_RECORDER = -1001;
    /** The engine gave no result for the recording. */
    public static final int ERROR_ENGINE = -1002;
    public static final int CANCEL_BY_RESET = 1;

    private final BaseActivity activity;
    private final CustomRecordSoundView recordView;
    private final TextView recordText;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordSoundCallback callback;
    private String startText = "";
    private String endText = "";
    private boolean showStartButton;

    /**
     * Set by startEval and nulled by releaseRecorder, so non-null means a recording is under way.
     */
    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;
    private Object evalData;
    private String evalText;
    private float scoreAdjust = 1f;
    private String coreType;
    /**
     * Raised for each scoring and each reset; a result is delivered only if the number is still
     * the one its scoring started with.
     */
    private int session;

    public RecordSoundController(BaseActivity activity, CustomRecordSoundView recordView, TextView recordText) {
        this.activity = activity;
        this.recordView = recordView;
        this.recordText = recordText;
        recordView.setOnClickListener(v -> onRecordClick());
    }

    public void setStartText(String text) {
        startText = text;
        showIdle();
    }

    public void setEndText(String text) {
        endText = text;
    }

    public void setShowStartButton(boolean show) {
        showStartButton = show;
        showIdle();
    }

    public void setCallback(RecordSoundCallback callback) {
        this.callback = callback;
    }

    private void onRecordClick() {
        if (callback != null) {
            callback.onTouchEvent();
        }
        // onTouchEvent is reported for every tap first; taps while scoring fall to default and do
        // nothing.
        switch (recordView.getState()) {
            case CustomRecordSoundView.STATE_IDLE:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Nothing starts now; if the user grants the permission, onPermissionResult
                    // sends onStartInvokeEvent then.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                    return;
                }
                if (callback != null) {
                    callback.onStartInvokeEvent();
                }
                break;
            case CustomRecordSoundView.STATE_RECORDING:
                stopAndScore();
                break;
            default:
                break;
        }
    }

    /** Starts recording the reading of text; data comes back with the result. */
    public void startEval(Object data, String text, float scoreAdjust, String coreType) {
        evalData = data;
        evalText = text;
        this.scoreAdjust = scoreAdjust;
        this.coreType = coreType;
        File dir = new File(activity.getCacheDir(), "record");
        dir.mkdirs();
        // A new file for each reading in the cache's record directory, named by the current time.
        recordPath = new File(dir, "pk_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and the button stays as it was, so the
            // user can tap again.
            releaseRecorder();
            if (callback != null) {
                callback.onSDKEvalErrorEvent(ERROR_RECORDER);
            }
            return;
        }
        // Start time kept for the duration passed to onStopRecordEvent.
        recordStart = SystemClock.uptimeMillis();
        recordView.setState(CustomRecordSoundView.STATE_RECORDING);
        recordText.setText(endText);
        if (callback != null) {
            callback.onStartCallbackEvent();
        }
    }

    private void stopAndScore() {
        // Time since startEval: started at uptime 10000 and tapped at 13500 gives 3500 ms.
        int duration = (int) (SystemClock.uptimeMillis() - recordStart);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded; the engine still gets the (empty) file
        }
        // The recorder is stopped and released before the engine reads the file.
        releaseRecorder();
        recordView.setState(CustomRecordSoundView.STATE_SCORING);
        recordText.setText("");
        if (callback != null) {
            callback.onStopRecordEvent(duration);
        }
        // Copies of the inputs for the thread, so a later startEval can't change what this scoring
        // reads; evalData, though, is read when the result is delivered.
        final int mySession = ++session;
        final String text = evalText;
        final String path = recordPath;
        final float adjust = scoreAdjust;
        final String type = coreType;
        new Thread(() -> {
            // Runs off the main thread; a null result is reported as ERROR_ENGINE.
            final String result = oralEdu.evaluate(text, path, adjust, type);
            mainHandler.post(() -> {
                // A reset or a newer scoring since then has raised session, and this result is
                // dropped.
                if (mySession != session || callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onSDKEvalErrorEvent(ERROR_ENGINE);
                } else {
                    callback.onEvalSuccessEvent(result, path, evalData);
                }
            });
        }).start();
    }

    /** The scored reading is shown: the button is ready again and the screen shows its result. */
    public void refreshResult() {
        showIdle();
        if (callback != null) {
            callback.onSuccessDismissEvent();
        }
    }

    /** Drops a recording under way and makes the button ready again. */
    public void reset() {
        // Raised even with no recorder, so a scoring still running is dropped; the cancel event
        // goes out only when a recording was under way.
        session++;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignore) {
                // not started
            }
            releaseRecorder();
            if (callback != null) {
                callback.onCancelRecordEvent(CANCEL_BY_RESET);
            }
        }
        showIdle();
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since only the microphone is asked for.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && callback != null) {
            callback.onStartInvokeEvent();
        }
    }

    private void showIdle() {
        recordView.setState(CustomRecordSoundView.STATE_IDLE);
        // The start text shows only when showStartButton is set.
        recordText.setText(showStartButton ? startText : "");
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
