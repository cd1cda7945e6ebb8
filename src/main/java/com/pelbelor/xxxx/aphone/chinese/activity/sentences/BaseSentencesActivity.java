package com.pelbelor.xxxx.aphone.chinese.activity.sentences;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import zhl.common.base.BaseActivity;

/**
 * Base of the sentence-practice screens: they run full screen and click on each key press.
 * A screen that must bind its views first sets initInBase false and calls initComponentEvent and
 * initComponentValue itself; setupInBase false keeps the window as it is.
 */
public class BaseSentencesActivity extends BaseActivity {
    protected boolean initInBase = true;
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

    /** The key-press click of the sentence screens. */
    public void playKeySound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
