/*
 * Records one spoken sentence from the microphone into an AAC file in the cache, stops after
 * RECORD_MS and scores the file with the offline speech engine. startOralEval first calls release,
 * so a new start ends any running recording and cancels its pending score. A delayed task on the
 * main-thread handler then releases the recorder and hands score's result to the listener. The
 * recorder and the handler are the shared state, and release also abandons a recording early.
 */
package com.pelbelor.xxxx.aphone.qiaokao.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonSentenceEntity;
import com.pelbelor.xxxx.aphone.entity.PCResult;
import com.pelbelor.xxxx.aphone.qiaokao.entity.OralEvalResult;
import com.pelbelor.xxxx.aphone.util.ScoreAdjustUtil;

import java.io.File;

import zhl.common.request.AbsResult;

import cn.yunzhisheng.oralEdu;

/**
 * Records one spoken sentence for RECORD_MS and has the speech-scoring engine score it. The
 * listener hears onHideTip when recording starts and onEvalResult when the score is in.
 */
public class QkRecordController {
    public static final long RECORD_MS = 5000L;

    public interface OnOralEvalListener {
        void onHideTip();

        void onEvalResult(OralEvalResult result);
    }

    private final Context context;
    /**
     * A main-looper handler, so the delayed scoring and the listener's onEvalResult run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;

    public QkRecordController(Context context) {
        this.context = context;
    }

    public void startOralEval(final LessonSentenceEntity entity, final OnOralEvalListener listener) {
        release();
        File dir = new File(context.getCacheDir(), "oral_eval");
        dir.mkdirs();
        // There is one file per sentence id, so recording the same sentence again overwrites its
        // earlier audio.
        final File audio = new File(dir, "sentence_" + entity.sentence_id + ".aac");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audio.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            OralEvalResult result = new OralEvalResult();
            result.sentence_id = entity.sentence_id;
            result.error = "录音失败";
            listener.onEvalResult(result);
            return;
        }
        listener.onHideTip();
        // release comes before score so that the recorder has stopped and finished writing the
        // file before the engine reads it.
        handler.postDelayed(() -> {
            release();
            listener.onEvalResult(score(entity, audio));
        }, RECORD_MS);
    }

    /**
     * The engine is prepared in the work folder and scores the recording against the sentence's
     * text; the score is the mean of its lines' scores. Its error, if any, is kept.
     */
    private OralEvalResult score(LessonSentenceEntity entity, File audio) {
        File workDir = new File(context.getFilesDir(), "yunzhisheng");
        workDir.mkdirs();
        // The engine is initialized on every scoring. Any result other than NONE is reported by
        // its name, and no evaluation runs.
        IOralEvalSDK.OfflineSDKError error = oralEdu.getError(oralEdu.init(workDir.getAbsolutePath(), (short) 0));
        OralEvalResult result = new OralEvalResult();
        result.sentence_id = entity.sentence_id;
        result.audio_path = audio.getAbsolutePath();
        result.error = error == IOralEvalSDK.OfflineSDKError.NONE ? "" : error.name();
        if (!result.error.isEmpty()) {
            return result;
        }
        String json = oralEdu.evaluate(entity.english_text, audio.getAbsolutePath(), ScoreAdjustUtil.getAdjustValue(), "en.pred.score");
        PCResult pcResult = json == null ? null : AbsResult.getGsonConverter().fromJson(json, PCResult.class);
        if (pcResult == null || pcResult.lines == null || pcResult.lines.isEmpty()) {
            result.error = IOralEvalSDK.OfflineSDKError.UNKNOWN.name();
            return result;
        }
        double sum = 0;
        for (PCResult.Line line : pcResult.lines) {
            sum += line.score;
        }
        // Example: line scores of 80, 91 and 76 sum to 247; 247 / 3 is 82.33, which rounds to 82.
        result.score = (int) Math.round(sum / pcResult.lines.size());
        return result;
    }

    /** Stops a running recording and drops the pending score. */
    public void release() {
        // Removes every pending callback on this handler, and the scoring task is the only one it
        // posts, so an ended recording is never scored.
        handler.removeCallbacksAndMessages(null);
        if (recorder != null) {
            // stop can throw, for instance when called too soon after start; the recorder is
            // released either way.
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
