package com.velvalix.frame.pepbook;

import android.content.Context;

/** The textbook module's holder of the application context, set once by init. */
public class PepBookManager {
    private static final PepBookManager INSTANCE = new PepBookManager();
    private Context context;

    public static PepBookManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
