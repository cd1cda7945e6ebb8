package com.altemex.edu.oraleval.sdk.sep15;

/**
 * An oral-evaluation session as OralEvalSDKFactory hands it out, with the errors preparing the
 * offline engine can end in.
 */
public interface IOralEvalSDK {

    /** Outcome of preparing the offline engine; NONE when it is ready. */
    enum OfflineSDKError {
        NONE,
        WRONG_MODEL,
        CANNT_WRITE_DIR,
        UNKNOWN
    }

    /** Receives what a session reports, on the session's own thread. */
    interface ICallback {
        void onStart(IOralEvalSDK sdk);

        /** The end of a session: an error (null for none), else its result as JSON text. */
        void onStop(IOralEvalSDK sdk, String error, String result);
    }

    /** Stops reading the voice; the session then reports what it read. */
    void stop();

    /** Marks whether the factory made this session afresh (true) or handed back a running one. */
    void setNewOralEvalObject(boolean isNew);
}
