package com.pelbelor.courseware.filtervideo;

/** What a {@link FilterVideoPlayer} tells its view, on the main thread. */
public interface IFilterVideoListener {
    void onPrepared();

    void onCompletion();
}
