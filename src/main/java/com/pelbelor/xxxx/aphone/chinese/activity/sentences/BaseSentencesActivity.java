package com.pelbelor.xxxx.aphone.chinese.activity.sentences;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import zhl.common.base.BaseActivity;

/**
 * Base of the sentence-practice screens: they run full screen and click on each key press.
 * The screens bind their views first and call initComponentEvent and initComponentValue themselves;
 * one that wants them called here sets initInBase true. setupInBase false keeps the window as it
 * is. mHandler is the main-thread handler under the name these screens read.
 */
public class BaseSentencesActivity extends BaseActivity {
    protected final Handler mHandler = mainHandler;
    protected boolean initInBase = false;
    protected boolean setupInBase = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setupInBase) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (initInBase) {
            initComponentEvent();
            initComponentValue();
        }
    }

    /** The click played when a result is handed in. */
    public void playUploadSound() {
        playKeySound();
    }

    /** The key-press click of the sentence screens. */
    public void playKeySound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
