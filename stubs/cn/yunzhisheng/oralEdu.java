// Plain stand-in for the Yunzhisheng (Unisound) offline oral-evaluation engine's native entry point
// (a JNI library that can't be had here). init(workDir, flags) checks the working directory the
// models were unpacked to is a writable directory, keeps it and answers 0, or answers -1 where it
// is not; getError turns those answers into the SDK's OfflineSDKError. release() drops the engine.
// No speech is heard: evaluate(text, audio, adjust, coreType) gives a result in the engine's JSON
// form that reports what it was given (each sentence of the text as a line, its words, the audio
// file and its size), every word and line scored at the set score (80 unless setScore was called)
// times the adjustment, capped at 100; null for an empty text.
package cn.yunzhisheng;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;

import java.io.File;

public final class oralEdu {

    public static final int OK = 0;
    public static final int CANNOT_USE_WORK_DIR = -1;

    private static String workDir;
    private static boolean initialised;

    private oralEdu() {
    }

    public static synchronized int init(String workDir, short flags) {
        File dir = new File(workDir);
        if (!dir.isDirectory() || !dir.canWrite()) {
            return CANNOT_USE_WORK_DIR;
        }
        oralEdu.workDir = workDir;
        initialised = true;
        return OK;
    }

    public static synchronized void release() {
        initialised = false;
    }

    public static IOralEvalSDK.OfflineSDKError getError(int code) {
        switch (code) {
            case OK:
                return IOralEvalSDK.OfflineSDKError.NONE;
            case CANNOT_USE_WORK_DIR:
                return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
            default:
                return IOralEvalSDK.OfflineSDKError.UNKNOWN;
        }
    }

    public static synchronized String getWorkDir() {
        return workDir;
    }

    public static synchronized boolean isInitialised() {
        return initialised;
    }

    private static float score = 80f;

    public static synchronized void setScore(float value) {
        score = value;
    }

    public static synchronized String evaluate(String text, String audioPath, float adjust, String coreType) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        double each = Math.min(100.0, score * (adjust > 0 ? adjust : 1f));
        com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
        for (String sentence : text.trim().split("(?<=[.!?])\\s+")) {
            com.google.gson.JsonObject line = new com.google.gson.JsonObject();
            line.addProperty("sample", sentence);
            line.addProperty("score", each);
            com.google.gson.JsonArray words = new com.google.gson.JsonArray();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[A-Za-z]+(['-][A-Za-z]+)*").matcher(sentence);
            while (m.find()) {
                com.google.gson.JsonObject word = new com.google.gson.JsonObject();
                word.addProperty("text", m.group());
                word.addProperty("score", each);
                words.add(word);
            }
            line.add("words", words);
            lines.add(line);
        }
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.add("lines", lines);
        result.addProperty("audio", audioPath);
        result.addProperty("audio_bytes", audioPath == null ? 0 : new File(audioPath).length());
        result.addProperty("core_type", coreType);
        return result.toString();
    }
}
