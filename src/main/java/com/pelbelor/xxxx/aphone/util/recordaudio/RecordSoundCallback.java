package com.pelbelor.xxxx.aphone.util.recordaudio;

/** What a RecordSoundController tells its screen, in the order a reading goes. */
public interface RecordSoundCallback {
    /** Recording has started. */
    void onStartCallbackEvent();

    /** Recording has stopped after duration ms. */
    void onStopRecordEvent(int duration);

    /** A recording was dropped (type: RecordSoundController.CANCEL_*). */
    void onCancelRecordEvent(int type);

    /** The record button was tapped to start: the screen now calls startEval with its text. */
    void onStartInvokeEvent();

    /** The scoring's result JSON, the recording's path and the data handed to startEval. */
    void onEvalSuccessEvent(String result, String recordPath, Object data);

    /** Recording or scoring failed (RecordSoundController.ERROR_*). */
    void onSDKEvalErrorEvent(int error);

    void onEvalInfoErrorEvent(Object errorInfo);

    /** The scored reading is done with: the screen shows its result. */
    void onSuccessDismissEvent();

    /** The record button was touched. */
    void onTouchEvent();
}
