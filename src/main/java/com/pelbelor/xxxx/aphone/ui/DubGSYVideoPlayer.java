/*
 * Extends the GSY standard video player so that, after the base class updates its controls for a
 * new playback state, the state is reported to a single optional PlayerStateChangeListener. Each
 * handled state code maps to one callback, and codes not listed in the switch produce none.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 将播放器状态变化转发给 {@link PlayerStateChangeListener}
 */

public class DubGSYVideoPlayer extends StandardGSYVideoPlayer {
    public DubGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }


    public DubGSYVideoPlayer(Context context) {
        super(context);
    }

    public DubGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void resolveUIState(int state) {
        // The base class updates its UI first, so a listener sees the controls already in the new
        // state.
        super.resolveUIState(state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if(stateListener != null){
                    stateListener.onIdle();
                }
                break;
            case CURRENT_STATE_PREPAREING:
                if(stateListener != null){
                    stateListener.onPreparing();
                }
                break;
            case CURRENT_STATE_PLAYING:
                if(stateListener != null){
                    stateListener.onPlaying();
                }
                break;
            // The start of buffering during playback is reported through onPrepared, and no other
            // state reaches that callback.
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if(stateListener != null){
                    stateListener.onPrepared();
                }
                break;
            case CURRENT_STATE_PAUSE:
                if(stateListener != null){
                    stateListener.pause();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if(stateListener != null){
                    stateListener.onComplete();
                }
                break;
            case CURRENT_STATE_ERROR:
                if(stateListener != null){
                   stateListener.onError();
                }
                break;
        }
    }

    /**
     * Package-private and null until set; every branch in resolveUIState checks it, so with no
     * listener the states are silently dropped.
     */
    PlayerStateChangeListener stateListener;

    public interface PlayerStateChangeListener{
        void onIdle();
        void onPreparing();
        void onPrepared();
        void onPlaying();
        void pause();
        void onComplete();
        void onError();
    }

    /**
     * Replaces any previous listener, and passing null stops reporting.
     */
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener){
        this.stateListener = listener;
    }
}
