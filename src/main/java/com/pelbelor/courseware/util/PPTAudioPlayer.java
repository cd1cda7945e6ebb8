package com.pelbelor.courseware.util;

/** Media of a slide: the states a slide's audio or video goes through. */
public class PPTAudioPlayer {

    public enum MediaState {
        /** Nothing prepared yet. */
        MEDIA_IDE,
        MEDIA_PREPARED,
        MEDIA_STARTED,
        MEDIA_PAUSED,
        MEDIA_FINISHED
    }
}
