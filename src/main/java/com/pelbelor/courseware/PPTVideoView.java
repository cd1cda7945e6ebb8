/*
 * Plays one slide's video inside a RelativeLayout, drawing it through an EPlayerView that can
 * apply a GL alpha-frame filter. It also shows a cover image, a play/pause icon and a bottom bar
 * holding a seek bar and time labels. The expected call order is: setExtensionStyle, then
 * setVideoUrl, then autoPlay, which builds and prepares the player. Only after autoPlay do the
 * play, pause and seek paths work, because they drive that player. mMediaState drives every tap
 * and public play/pause call. While the state is MEDIA_STARTED, a Timer ticks every 100 units and
 * posts UI-thread updates that move the seek bar, stop a section at its end and report progress to
 * the slide view. releaseVideo, also run on detach, tears everything down and leaves the state at
 * MEDIA_IDE with no player.
 */
package com.pelbelor.courseware;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.daasuu.epf.EPlayerView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import android.util.Log;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.filtervideo.FilterType;
import com.pelbelor.courseware.filtervideo.FilterVideoPlayer;
import com.pelbelor.courseware.filtervideo.IFilterVideoListener;
import com.pelbelor.courseware.filtervideo.MovieWrapperView;
import com.pelbelor.courseware.util.PPTAudioPlayer.MediaState;
import com.pelbelor.courseware.util.PPTUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放
 */

public class PPTVideoView extends RelativeLayout {

    /**
     * Created by autoPlay and set back to null by release; most control methods do nothing while
     * it is null.
     */
    private FilterVideoPlayer player;

    public MovieWrapperView movieWrapperView;

    /**
     * The GL view that renders the player's frames. It exists only between autoPlay and
     * releaseVideo, and coverBitmap reads a frame from it.
     */
    private EPlayerView ePlayerView;

    /**
     * autoPlay may overwrite this with a local file path returned by the slide view.
     */
    public String videoUrl;

    public String coverImageUrl;

    /**
     * Player state shared by the click handler, the public play/pause methods and the timer
     * thread, which reads it to decide whether to keep ticking.
     */
    public MediaState mMediaState = MediaState.MEDIA_IDE;

    public ImageView ivCover, ivPlayPause;

    public View vClick;

    public LinearLayout layout_bottom;

    public TextView current, total;

    public SeekBar progress;


    private Timer mTimer;

    /**
     * Current progress task; each tick compares itself with this field to learn whether it has
     * been replaced.
     */
    private TimerTask mTimerTask; //进度条线程

    private CoursewareSlideView slideView;

    private int videoOrder;

    /**
     * Position seen at the previous tick or set by the last seek, giving progress checks a from-to
     * range for each tick.
     */
    private long lastVideoPosition;

    /**
     * End position of the section started by playVideoSection, in the player's position unit.
     */
    private long sectionEnd;

    //是否已经开始播放单句
    private boolean isStartedPlaySection;

    private boolean isHideOnce = false;

    /**
     * 延时隐藏2s
     */
    private Runnable barRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted with a 2000 delay by the show/hide helpers, so the bar disappears two seconds
            // later unless releaseVideo removes it first.
            layout_bottom.setVisibility(INVISIBLE);
        }
    };

    public Presentation.Slide.Shape.ExtensionStyleBean extensionStyle;

    public PPTVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PPTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PPTVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PPTVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        // A static setting on GSYVideoType, so it applies beyond this view.
        GSYVideoType.setRenderType(GSYVideoType.GLSURFACE); //滤镜

        View.inflate(context, R.layout.video_view_layout, this);
        movieWrapperView = findViewById(R.id.layout_movie_wrapper);
        ivCover = findViewById(R.id.iv_cover);
        ivPlayPause = findViewById(R.id.iv_play_pause);
        vClick = findViewById(R.id.v_click);
        layout_bottom = findViewById(R.id.layout_bottom);
        current = findViewById(R.id.current);
        total = findViewById(R.id.total);
        progress = findViewById(R.id.progress);

        current.setText("00:00");
        total.setText("00:00");

        // Seeking happens only when the finger lifts, not while dragging. Progress values share
        // the player's position unit, because onPrepared sets max to the duration.
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });

        // The icon and the full-area click view share one handler, so a tap anywhere toggles
        // playback.
        ivPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePlayer();
            }
        });
        vClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePlayer();
            }
        });
    }

    /**
     * 处理当前播放器状态
     */
    private void handlePlayer() {
        // STARTED pins the bar and pauses. PAUSED shows the bar for two seconds and resumes. IDE
        // or PREPARED starts playback. FINISHED pins the bar and plays again from position 0.
        switch (mMediaState) {
            case MEDIA_STARTED:
                showProgressBarAlways();
                pause();
                break;
            case MEDIA_PAUSED:
                showProgressBarThenHide();
                resume();
                break;
            case MEDIA_IDE:
            case MEDIA_PREPARED:
                start();
                break;
            case MEDIA_FINISHED:
                showProgressBarAlways();
                restart(0);
                break;
        }
    }

    public void setVideoOrder(int videoOrder) {
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    public void setCoverImageUrl(String coverImageUrl) {
    }

    /**
     * 自动播放
     */
    public void autoPlay() {
        //先判断本地是否存在
        String localPath = slideView != null ? slideView.getLocalMediaPath(videoUrl, 8) : "";
        // A non-empty local path replaces the remote URL. An empty result, or no slide view, keeps
        // the URL as given.
        videoUrl = TextUtils.isEmpty(localPath) ? videoUrl : localPath;
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.startsWith("http")) {
                player = new FilterVideoPlayer(getContext(), Uri.parse(videoUrl), videoUrl);
            } else {
                player = new FilterVideoPlayer(getContext(), Uri.parse("file://" + videoUrl), videoUrl);
            }
            player.setVideoListener(new IFilterVideoListener() {
                @Override
                public void onPrepared() {
                    progress.setMax((int) player.getDuration());
                    total.setText(PPTUtils.formatSeconds((int) player.getDuration()));
                    // Only the first prepare out of MEDIA_IDE moves to PREPARED and may trigger
                    // auto-play; later prepares only refresh the duration labels.
                    if (mMediaState.equals(MediaState.MEDIA_IDE)) {
                        mMediaState = MediaState.MEDIA_PREPARED;

                        if (extensionStyle != null && extensionStyle.AutoPlay && ivPlayPause != null) {
                            // performClick runs the shared click listener even when the icon is
                            // invisible, so auto-play goes through handlePlayer and, from
                            // PREPARED, reaches start().
                            ivPlayPause.performClick();
                        }
                    }
                }

                @Override
                public void onCompletion() {
                    // Clears section mode so a finished section does not fire its end check on a
                    // later playback.
                    isStartedPlaySection = false;
                    current.setText(total.getText());
                    mMediaState = MediaState.MEDIA_FINISHED;
                    // Stops the progress ticks directly, since the state is no longer STARTED.
                    releaseTimer();
                    setPause();
                    if (slideView != null) {
                        slideView.onVideoEndCheck(getTag());
                    }
                    doFinishCallback();
                }
            });
            // Prepared with play-when-ready off, so the video loads but stays still until start or
            // auto-play.
            player.prepare();
            player.setPlayWhenReady(false);

            //滤镜
            ePlayerView = new EPlayerView(getContext());
            if (extensionStyle != null) {
                // IsFold takes priority: when both flags are set, only the vertical alpha-frame
                // filter is applied.
                if (extensionStyle.IsFold) {
                    //创建滤镜遮罩
                    ePlayerView.setGlFilter(FilterType.createGlFilter(FilterType.ALPHA_FRAME, getContext().getApplicationContext()));
                } else if (extensionStyle.IsHorizontalFold) {
                    ePlayerView.setGlFilter(FilterType.createGlFilter(FilterType.ALPHA_FRAME_HORIZONTAL, getContext().getApplicationContext()));
                }
            }
            // Binds the GL view to the player's underlying ExoPlayer so frames render through the
            // chosen filter.
            ePlayerView.setSimpleExoPlayer(player.getSimpleExoPlayer());
            ePlayerView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            );

            MovieWrapperView movieWrapperView = findViewById(R.id.layout_movie_wrapper);

            movieWrapperView.addView(ePlayerView);

            // Resumes the GL view's rendering; releaseVideo pairs this with onPause.
            ePlayerView.onResume();
        }
    }

    /**
     * Relies on autoPlay having created the player, because whenVideoPlaying uses it directly.
     */
    private void start() {
        ivCover.setVisibility(View.GONE);
        whenVideoPlaying();
    }

    /**
     * 暂停播放
     */
    private void pause() {
        // Acts only from STARTED, so repeated pause calls are harmless. The state change to PAUSED
        // makes the next timer tick release the timer.
        if (player != null && mMediaState.equals(MediaState.MEDIA_STARTED)) {
            setPause();
            mMediaState = MediaState.MEDIA_PAUSED;
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 继续播放
     */
    private void resume() {
        // Does not check mMediaState, so callers choose when to resume.
        if (player != null) {
            whenVideoPlaying();
        }
    }

    /**
     * 停止播放
     */
    private void stop() {
        // Marks the state FINISHED but keeps the player object; release is what nulls it.
        if (player != null) {
            player.stop();
            setPause();
            mMediaState = MediaState.MEDIA_FINISHED;
        }
    }

    /**
     * 释放播放器
     */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
            mMediaState = MediaState.MEDIA_IDE;
        }
    }

    /**
     * 重新开始播放
     */
    public void restart(long time) {
        // With no player, only the cover is hidden and nothing plays.
        ivCover.setVisibility(View.GONE);

        if (player != null) {
            seekTo(time);
        }
    }

    /**
     * 开始播放
     */
    private void seekTo(long time) {
        if (player == null) {
            return;
        }
        player.seekTo(time);

        // Resetting the previous position to the seek target keeps the next tick from treating the
        // jump as played range. For example, after a seek from 9000 to 3000, the next progress
        // check covers 3000 onward rather than 9000 onward.
        lastVideoPosition = time;

        //开始播放视频
        whenVideoPlaying();
    }

    /**
     * 视频开始播放时
     */
    private void whenVideoPlaying() {
        // Every start, resume, restart and seek-bar release ends here, so seeking while paused
        // also resumes playback.
        player.setPlayWhenReady(true);
        setPlay();
        mMediaState = MediaState.MEDIA_STARTED;
        // Assumes a non-null extensionStyle before scheduling the auto-hide, because
        // thenHideProgressBar reads it unguarded.
        if (extensionStyle != null && !extensionStyle.IsHideProgressBar) {
            thenHideProgressBar();
        }
        // Restarts the progress timer if an earlier tick released it after a pause or finish.
        handleProgress();
    }

    /**
     * 显示进度条，2s后隐藏
     */
    private void showProgressBar() {
        if (!extensionStyle.IsHideProgressBar && layout_bottom.getVisibility() == INVISIBLE) {
            layout_bottom.setVisibility(VISIBLE);
            layout_bottom.postDelayed(barRunnable, 2000);
        }
    }

    /**
     * 一直显示进度条
     */
    private void showProgressBarAlways() {
        // Only makes the bar visible; any hide already posted still runs.
        if (extensionStyle != null && !extensionStyle.IsHideProgressBar) {
            layout_bottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示进度条，2s后隐藏
     */
    private void showProgressBarThenHide() {
        if (extensionStyle != null && !extensionStyle.IsHideProgressBar) {
            layout_bottom.setVisibility(VISIBLE);
            layout_bottom.postDelayed(barRunnable, 2000);
        }
    }

    /**
     * 2s后隐藏进度条
     */
    private void thenHideProgressBar() {
        // Reads extensionStyle without a null check; its only caller checks it first.
        if (!extensionStyle.IsHideProgressBar) {
            layout_bottom.postDelayed(barRunnable, 2000);
        }
    }

    private synchronized void handleProgress() {
        // Builds a new timer only when one of the pair is missing, so repeated calls while playing
        // do not stack tasks.
        if (mTimer == null || mTimerTask == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the position reads and view updates are posted
                    // to the UI thread.
                    if (player != null && mMediaState.equals(MediaState.MEDIA_STARTED)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The section stops only when this tick crosses sectionEnd.
                                    // For example, with an end of 6000, a tick going from 5950 to
                                    // 6050 pauses playback, while ticks already past 6000 do not.
                                    long currentPosition = player.getCurrentPosition();
                                    //判断是否需要停留播放
                                    if (isStartedPlaySection && lastVideoPosition < sectionEnd && currentPosition >= sectionEnd) {
                                        isStartedPlaySection = false;
                                        doFinishSectionCallback();
                                        pause();
                                    }
                                    if (slideView != null) {
                                        // Passes the previous and current positions so the slide
                                        // view can react to whatever was played between two ticks.
                                        slideView.onVideoProgressCheck(getTag(), lastVideoPosition, currentPosition);
                                    }
                                    lastVideoPosition = currentPosition;

                                    // Positions are cast to int for the seek bar and label.
                                    progress.setProgress((int) currentPosition);
                                    current.setText(PPTUtils.formatCurrentSeconds((int) currentPosition));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        synchronized (PPTVideoView.this) {
                            // Releases the timer itself only if it is still the current task and
                            // playback has stopped; a replaced task just cancels itself.
                            // releaseTimer can be called here because Java monitors are reentrant.
                            if (mTimerTask == this && !mMediaState.equals(MediaState.MEDIA_STARTED)) {
                                releaseTimer();
                            } else if (mTimerTask != this) {
                                cancel();
                            }
                        }
                    }
                }
            };
            // First tick at once, then every 100 units.
            mTimer.schedule(mTimerTask, 0, 100);
        }
    }

    private synchronized void doFinishCallback() {
    }

    private void doFinishSectionCallback() {
    }

    private synchronized void doPauseCallback() {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Released before the superclass detaches, so the player and GL view do not outlive the
        // window.
        releaseVideo();
        super.onDetachedFromWindow();
    }

    public void releaseVideo() {
        try {
            // Removing the pending hide stops barRunnable from running after teardown. Any
            // exception during teardown is swallowed.
            layout_bottom.removeCallbacks(barRunnable);
            releaseTimer();
            if (ePlayerView != null) {
                ePlayerView.onPause();
            }
            if (movieWrapperView != null) {
                movieWrapperView.removeAllViews();
            }
            ePlayerView = null;
            // stop then release: the state passes through FINISHED and ends at MEDIA_IDE, with the
            // player set to null.
            stop();
            release();
        } catch (Exception ex) {
        }
    }

    /**
     * Synchronized with handleProgress and the timer task, so checking and clearing the pair
     * happen together.
     */
    public synchronized void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Also stores the slide view used for local-path lookup and progress callbacks. With a null
     * style, visibility stays as the layout set it.
     */
    public void setExtensionStyle(Presentation.Slide.Shape.ExtensionStyleBean extensionStyle, CoursewareSlideView slideView) {
        this.extensionStyle = extensionStyle;
        this.slideView = slideView;

        if (this.extensionStyle != null) {
            // Hiding the play button also removes the click view, so taps on the video no longer
            // toggle playback.
            if (this.extensionStyle.IsHidePlayButton) {
                //隐藏
                vClick.setVisibility(GONE);
                ivPlayPause.setVisibility(INVISIBLE);
            } else {
                //显示
                vClick.setVisibility(VISIBLE);
                ivPlayPause.setVisibility(VISIBLE);
            }

            if (this.extensionStyle.IsHideProgressBar) {
                //隐藏
                layout_bottom.setVisibility(INVISIBLE);
            } else {
                //显示
                layout_bottom.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Posted so the icon changes on the UI thread whichever thread calls it. When the style hides
     * the button, the icon stays hidden.
     */
    public void setPause() {
        post(new Runnable() {
            @Override
            public void run() {
                if (extensionStyle != null && extensionStyle.IsHidePlayButton) {
                    return;
                }
                ivPlayPause.setVisibility(VISIBLE);
            }
        });
    }

    public void setPlay() {
        post(new Runnable() {
            @Override
            public void run() {
                ivPlayPause.setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Only a playing video is paused; every other state is left untouched.
     */
    public void pauseVideo() {
        switch (mMediaState) {
            case MEDIA_STARTED:
                pause();
                doPauseCallback();
                break;
        }
    }

    /**
     * Reverses coverBitmap: drops the frame image and shows the live video again.
     */
    public void cleanBitmap() {
        ivCover.setImageBitmap(null);
        ivCover.setVisibility(View.GONE);
        movieWrapperView.setVisibility(View.VISIBLE);
    }

    public void coverBitmap() {
        // Needs ePlayerView to exist, meaning after autoPlay and before releaseVideo.
        Bitmap bitmap = ePlayerView.getBitmap();
        ivCover.setImageBitmap(bitmap);
        ivCover.setVisibility(View.VISIBLE);
        movieWrapperView.setVisibility(View.GONE);
    }

    /**
     * Matches handlePlayer's transitions but leaves the progress bar alone. It does nothing in
     * STARTED.
     */
    public void playVideo() {
        switch (mMediaState) {
            case MEDIA_PAUSED:
                resume();
                break;
            case MEDIA_IDE:
            case MEDIA_PREPARED:
                Log.d("zhl", "播放视频积木");
                start();
                break;
            case MEDIA_FINISHED:
                restart(0);
                break;
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // Returns false once the player is released or before autoPlay runs.
        return player != null && player.isPlaying();
    }

    /**
     * 播放单句
     */
    public void playVideoSection(long startTime, long endTime) {
        // Empty or reversed ranges are ignored, so a section always has positive length.
        if (endTime <= startTime) {
            //无效播放
            return;
        }
        ivCover.setVisibility(View.GONE);
        // The flag and end are set before restart, so the first tick after the seek already checks
        // against sectionEnd.
        isStartedPlaySection = true;
        sectionEnd = endTime;
        restart(startTime);
    }


}
