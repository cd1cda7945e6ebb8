package com.altemex.edu.oraleval.sdk.sep15.handlers;

import java.io.IOException;
import java.io.InputStream;

/**
 * The voice of a session: reads the audio stream it was given to its end. While it reads, it is
 * the {@link #activeInstance}, so a session started meanwhile is the one already running.
 */
public class VoiceSource {

    public static volatile VoiceSource activeInstance;

    private final InputStream audio;
    private volatile boolean stopped;

    public VoiceSource(InputStream audio) {
        this.audio = audio;
    }

    /** Reads the audio to its end (or until stopped) and gives the number of bytes read. */
    public long read() throws IOException {
        activeInstance = this;
        long total = 0;
        try {
            byte[] buffer = new byte[4096];
            int len;
            while (!stopped && (len = audio.read(buffer)) != -1) {
                total += len;
            }
        } finally {
            activeInstance = null;
        }
        return total;
    }

    public void stop() {
        stopped = true;
    }
}
