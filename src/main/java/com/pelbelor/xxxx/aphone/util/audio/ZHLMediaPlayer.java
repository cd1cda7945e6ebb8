package com.pelbelor.xxxx.aphone.util.audio;

/**
 * One sound at a time: plays a path or URL and tells its callback when it ends, and a
 * {@link PlaybackListener} of each start, pause, stop and end.
 */
public abstract class ZHLMediaPlayer {

    public interface CompletionCallback {
        void finishCallback();
    }

    public interface PlaybackListener {
        void start();

        void stop();

        void pause();

        void finish();
    }

    public abstract void play(String path, CompletionCallback callback);

    public abstract void playUrl(String url, CompletionCallback callback, int duration);

    public abstract boolean isPlaying();

    public abstract void stop();
}
