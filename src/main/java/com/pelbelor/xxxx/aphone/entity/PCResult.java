package com.pelbelor.xxxx.aphone.entity;

import java.util.List;

/**
 * A speech evaluation result as the scoring engine gives it as JSON: one line per sentence read,
 * each with its score (0 to 100) and the scores of its words.
 */
public class PCResult {
    public List<Line> lines;

    public static class Line {
        public String sample;
        public double score;
        public List<Word> words;
    }

    public static class Word {
        public String text;
        public double score;
    }
}
