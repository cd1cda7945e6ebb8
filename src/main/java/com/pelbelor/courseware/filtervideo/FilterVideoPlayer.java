package com.pelbelor.courseware.filtervideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * The player of a slide video, over Android's MediaPlayer, in the play-when-ready style the
 * slide's video view drives it with: prepare() starts preparing, setPlayWhenReady(true) plays as
 * soon as (or once) the video is prepared and false pauses it. The listener hears of the first
 * prepare and of each end. A seek made before the video is prepared is made once it is, before it
 * plays. A source that can't be opened stays unprepared.
 */
public class FilterVideoPlayer {
    private static final String TAG = "FilterVideoPlayer";

    private final Context context;
    private final Uri uri;
    private final String url;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private IFilterVideoListener videoListener;
    private boolean prepared;
    private boolean playWhenReady;
    /** A position asked for before the video was prepared, taken up once it is; -1 for none. */
    private long pendingSeek = -1;

    public FilterVideoPlayer(Context context, Uri uri, String url) {
        this.context = context;
        this.uri = uri;
        this.url = url;
    }

    public void setVideoListener(IFilterVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void prepare() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek >= 0) {
                mediaPlayer.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            if (playWhenReady) {
                mediaPlayer.start();
            }
            if (videoListener != null) {
                videoListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            playWhenReady = false;
            if (videoListener != null) {
                videoListener.onCompletion();
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "can't open " + url, e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeek = positionMs;
        }
    }

    /** In ms; 0 until prepared. */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
        playWhenReady = false;
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }

    /** The player the GL view draws: here the MediaPlayer itself. */
    public MediaPlayer getSimpleExoPlayer() {
        return mediaPlayer;
    }
}
