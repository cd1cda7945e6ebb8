package com.pelbelor.xxxx.aphone.util.eyeshield;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.SharedPrefs;

/**
 * Eye protection: while on, every screen of the app is covered by a warm, see-through filter (a
 * view that takes no touches) that cuts its blue light. The choice is kept across starts.
 */
public class EyeShieldManager implements Application.ActivityLifecycleCallbacks {
    static final String KEY_ENABLED = "eye_shield_enabled";
    /** The tag of the filter view on a screen's decor. */
    public static final String FILTER_TAG = "eye_shield_filter";
    private static final int FILTER_COLOR = 0x33FF9900;

    private static EyeShieldManager instance;
    private final Context context;
    private Activity current;

    private EyeShieldManager(Context context) {
        this.context = context;
        ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    /** The manager of the running application (a new one when the application is new). */
    public static synchronized EyeShieldManager getInstance() {
        Context app = OauthApplicationLike.getOauthApplicationContext().getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new EyeShieldManager(app);
        }
        return instance;
    }

    public boolean isEnabled() {
        return SharedPrefs.getBoolean(context, KEY_ENABLED, false);
    }

    /** Turns the filter on or off, on the screen in front at once and on every screen after. */
    public void setEnabled(boolean enabled) {
        SharedPrefs.putBoolean(context, KEY_ENABLED, enabled);
        if (current != null) {
            apply(current);
        }
    }

    private void apply(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View filter = decor.findViewWithTag(FILTER_TAG);
        if (isEnabled() && filter == null) {
            filter = new View(activity);
            filter.setTag(FILTER_TAG);
            filter.setBackgroundColor(FILTER_COLOR);
            filter.setClickable(false);
            filter.setFocusable(false);
            decor.addView(filter, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!isEnabled() && filter != null) {
            decor.removeView(filter);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
        apply(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
