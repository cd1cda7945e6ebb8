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

    /** Receives what a session reports. */
    interface ICallback {
    }

    /** Marks whether the factory made this session afresh (true) or handed back a running one. */
    void setNewOralEvalObject(boolean isNew);
}
