package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;

import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import cn.yunzhisheng.oralEdu;

/**
 * One oral-evaluation session. The scoring engine is not here (see the oralEdu stand-in): the
 * session reads the audio it was given on its own thread and reports to the callback what it was
 * given (text, service type, the server set by initServerAndPort, the offline engine's folder when
 * one is ready, the audio length). It scores nothing.
 */
public class OralEvalSDKImpl implements IOralEvalSDK {

    /** Scoring server; set process-wide by OralEvalSDKFactory.initServerAndPort. */
    public static String serverHost;
    public static int serverPort;

    private final OralEvalSDKFactory.StartConfig config;
    private final ICallback callback;
    private final String host;
    private final int port;
    private VoiceSource voiceSource;
    private boolean newOralEvalObject;

    public OralEvalSDKImpl(Context context, OralEvalSDKFactory.StartConfig config, ICallback callback) {
        this.config = config;
        this.callback = callback;
        this.host = serverHost;
        this.port = serverPort;
        if (config.getAudioStream() != null) {
            voiceSource = new VoiceSource(config.getAudioStream());
        }
        new Thread(this::run, "OralEvalSDK").start();
    }

    private void run() {
        callback.onStart(this);
        if (voiceSource == null) {
            // No audio stream: the voice would come from the microphone, which is not here.
            callback.onStop(this, "no audio source", null);
            return;
        }
        try {
            long bytes = voiceSource.read();
            JSONObject result = new JSONObject()
                    .put("text", config.getOralText())
                    .put("serviceType", config.getServiceType())
                    .put("server", host == null ? JSONObject.NULL : host + ":" + port)
                    .put("offlineDir", oralEdu.isInitialised() ? oralEdu.getWorkDir() : JSONObject.NULL)
                    .put("audioBytes", bytes);
            callback.onStop(this, null, result.toString());
        } catch (IOException | JSONException e) {
            callback.onStop(this, "reading audio: " + e.getMessage(), null);
        }
    }

    @Override
    public void stop() {
        if (voiceSource != null) {
            voiceSource.stop();
        }
    }

    @Override
    public void setNewOralEvalObject(boolean isNew) {
        newOralEvalObject = isNew;
    }
}
