package com.pelbelor.xxxx.aphone.common.entity;

/**
 * A word to look up.
 */
public class ReqWordSearch {
    public String word;
}
