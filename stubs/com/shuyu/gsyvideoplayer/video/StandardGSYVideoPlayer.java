// Plain stand-in for GSYVideoPlayer's standard player view (the player and its decoders are not
// served here). A FrameLayout that plays nothing; it holds the player states the tree switches on
// and keeps the state last resolved (resolveUIState), readable through getCurrentState(), and
// whether it was made as a full-screen player.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 4;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 5;
    public static final int CURRENT_STATE_ERROR = 6;

    private final boolean fullScreen;
    private int currentState = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        this(context, Boolean.FALSE);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        this.fullScreen = Boolean.TRUE.equals(fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fullScreen = false;
    }

    protected void resolveUIState(int state) {
        currentState = state;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
