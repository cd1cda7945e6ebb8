// Plain stand-in for ExoPlayerFilter's EPlayerView (a GL view that draws an ExoPlayer's video
// through a filter; not served here). setSimpleExoPlayer(..) takes the player FilterVideoPlayer
// hands it (Android's MediaPlayer here), whatever its type. Nothing is drawn: the view keeps the
// filter and the player it was given and whether it is resumed (onResume()) or paused (onPause());
// getBitmap() gives a blank frame of the view's size.
package com.daasuu.epf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.daasuu.epf.filter.GlFilter;

public class EPlayerView extends View {

    private GlFilter glFilter;
    private Object player;
    private boolean resumed;

    public EPlayerView(Context context) {
        super(context);
    }

    public void setGlFilter(GlFilter glFilter) {
        this.glFilter = glFilter;
    }

    public void setSimpleExoPlayer(Object player) {
        this.player = player;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public Bitmap getBitmap() {
        return Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
    }

    public GlFilter getGlFilter() {
        return glFilter;
    }

    public Object getPlayer() {
        return player;
    }

    public boolean isResumed() {
        return resumed;
    }
}
