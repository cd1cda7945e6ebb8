/*
 * Holds at most one MediaPlayer in player. start releases any old one, builds a new one, lets a
 * Source set its data, then prepares synchronously and starts it. Normal completion and a failure
 * to play both end the same way: listener.finish, then callback.finishCallback. The paused flag
 * lets resume tell a paused sound from one that ended, and releasePlayer clears it along with the
 * player.
 */
package com.pelbelor.xxxx.aphone.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import com.pelbelor.xxxx.aphone.util.audio.ZHLMediaPlayer;

import java.io.IOException;

/**
 * The app's shared player over Android's MediaPlayer. Every play form stops what is playing,
 * prepares the new source and starts it; the completion callback and the listener hear its end.
 * {@code duration} arguments are the caller's last known length and are not needed to play.
 */
public class AudioPlayer extends ZHLMediaPlayer {
    private static final String TAG = "AudioPlayer";
    /**
     * Created on the first getInstance; the synchronized getter keeps two threads from making two
     * instances.
     */
    private static AudioPlayer instance;

    private MediaPlayer player;
    private PlaybackListener listener;
    /**
     * Set only by the pause branch of resume and cleared when the sound restarts or the player is
     * released.
     */
    private boolean paused;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    @Override
    public void play(String path, CompletionCallback callback) {
        play(path, callback, 0);
    }

    public void play(String path, CompletionCallback callback, int duration) {
        // MediaPlayer.setDataSource(String) takes both a file path and a network URL, which is why
        // playUrl, playLocal and playFile all come here.
        start(callback, p -> p.setDataSource(path));
    }

    @Override
    public void playUrl(String url, CompletionCallback callback, int duration) {
        play(url, callback, duration);
    }

    public void playLocal(String path, int duration, CompletionCallback callback) {
        play(path, callback, duration);
    }

    public void playFile(String path, int duration, CompletionCallback callback) {
        play(path, callback, duration);
    }

    /** Plays an asset, as the other forms do. */
    public void setDataSource(AssetFileDescriptor afd, CompletionCallback callback) {
        // The offset and length make the player read only the asset's slice of the descriptor's
        // file.
        start(callback, p -> p.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()));
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setListener(PlaybackListener listener) {
        setPlaybackListener(listener);
    }

    /**
     * A player in a state that refuses the query yields 0 instead of throwing.
     */
    public int getDuration() {
        try {
            return player == null ? 0 : player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Pauses when playing, else takes up a paused sound again. */
    public void resume() {
        if (player == null) {
            return;
        }
        // A toggle: playing goes to paused with listener.pause, paused goes back to playing with
        // listener.start, and a sound that ended or was stopped is left alone, since paused is
        // false then.
        if (isPlaying()) {
            player.pause();
            paused = true;
            if (listener != null) {
                listener.pause();
            }
        } else if (paused) {
            player.start();
            paused = false;
            if (listener != null) {
                listener.start();
            }
        }
    }

    @Override
    public void stop() {
        if (player == null) {
            return;
        }
        // Releases instead of calling MediaPlayer.stop, so the next play starts on a fresh player;
        // the listener hears stop only when a player existed.
        releasePlayer();
        if (listener != null) {
            listener.stop();
        }
    }

    /** The owner is done with the player: the sound stops and the listener is dropped. */
    public void release() {
        releasePlayer();
        // Unlike stop, the listener is not told; it is just dropped.
        listener = null;
    }

    private void releasePlayer() {
        if (player != null) {
            // Nulling the field makes isPlaying, getDuration and resume treat the sound as gone.
            player.reset();
            player.release();
            player = null;
        }
        paused = false;
    }

    private interface Source {
        void set(MediaPlayer player) throws IOException;
    }

    private void start(CompletionCallback callback, Source source) {
        releasePlayer();
        MediaPlayer p = new MediaPlayer();
        player = p;
        p.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        p.setOnCompletionListener(mp -> {
            // Releases only if mp is still the current player, so a completion from an earlier
            // player cannot release a newer one; the listener and callback hear it either way.
            if (player == mp) {
                releasePlayer();
            }
            if (listener != null) {
                listener.finish();
            }
            if (callback != null) {
                callback.finishCallback();
            }
        });
        try {
            source.set(p);
            // prepare blocks the calling thread until the source is ready, including fetching the
            // start of a URL.
            p.prepare();
            p.start();
            if (listener != null) {
                listener.start();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play", e);
            releasePlayer();
            if (listener != null) {
                listener.finish();
            }
            if (callback != null) {
                callback.finishCallback();
            }
        }
    }
}
