package com.pelbelor.xxxx.aphone.qiaokao.entity;

/**
 * The outcome of one spoken sentence: which sentence, where its recording lies, the engine's
 * score and, when the evaluation could not run, why (empty when it ran).
 */
public class OralEvalResult {
    public int sentence_id;
    public String audio_path;
    public int score;
    public String error = "";
}
