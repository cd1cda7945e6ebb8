package com.velvalix.frame.diandu.event;

import android.content.Context;

/** Posted on the EventBus when a word-practice screen is left by its back arrow. */
public class BackEvent {
    public Context mContext;
}
