package com.pelbelor.xxxx.aphone.util.homework;

import android.os.SystemClock;

/**
 * Counts the time spent on a homework screen while it is in front: start, pause when the screen
 * leaves, resume when it comes back. getSpendTime is the time counted, in seconds.
 */
public class HomeworkTimer {
    private boolean started;
    private boolean running;
    private long since;
    private long spentMs;

    public void start() {
        started = true;
        running = true;
        spentMs = 0;
        since = SystemClock.elapsedRealtime();
    }

    public void pause() {
        if (running) {
            spentMs += SystemClock.elapsedRealtime() - since;
            running = false;
        }
    }

    public void resume() {
        if (started && !running) {
            running = true;
            since = SystemClock.elapsedRealtime();
        }
    }

    public void release() {
        pause();
        started = false;
    }

    public long getSpendTime() {
        long ms = spentMs + (running ? SystemClock.elapsedRealtime() - since : 0);
        return ms / 1000;
    }
}
