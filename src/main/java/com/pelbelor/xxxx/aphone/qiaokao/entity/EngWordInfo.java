package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An English word's meanings, grouped by part of speech.
 */
public class EngWordInfo implements Serializable {
    public String word;
    public List<Meaning> meanings;

    public static class Meaning implements Serializable {
        public String pos;
        public List<String> meaning;
    }
}
