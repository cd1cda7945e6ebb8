package com.pelbelor.xxxx.aphone.common.entity.words;

/**
 * The result of a word search.
 */
public class RspEngWordInfo {
    public EngWordInfo word_info;
}
