package com.velvalix.frame.diandu.webview;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens: an AppCompat activity that carries the screen's theme colour and
 * takes value updates from the pages it hosts.
 */
public abstract class RJAbsActivity extends AppCompatActivity {
    protected int themeColor;

    /** A value pushed to the screen by its page; screens that show one override this. */
    public void update(int value) {
    }
}
