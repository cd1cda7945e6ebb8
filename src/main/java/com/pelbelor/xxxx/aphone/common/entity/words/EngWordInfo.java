/*
 * Holds one dictionary entry from a word search. Each part is a list, so one word can carry
 * several pronunciations, parts of speech, example sentences, phrases and word-root notes.
 */
package com.pelbelor.xxxx.aphone.common.entity.words;

import java.util.List;

/**
 * An English word with its phonetics, meanings, sentences, phrases and word roots.
 */
public class EngWordInfo {
    public String word;
    public String image_url;
    public List<Phonetic> phonetics;
    public List<Meaning> meanings;
    /**
     * The field keeps this spelling, senetenses. Any code reading the sentences uses this exact
     * name.
     */
    public List<Sentence> senetenses;
    public List<Phrase> phrases;
    public List<Etyma> etymas;

    public static class Phonetic {
        public String phone;
        public String voice;
        public String us_phone;
        public String us_voice;
    }

    public static class Meaning {
        public String pos;
        /**
         * One part of speech can carry several meanings.
         */
        public List<String> meaning;
    }

    public static class Sentence {
        public String sentence;
        public String meaning;
    }

    public static class Phrase {
        public String phrase;
        public List<String> meanings;
    }

    public static class Etyma {
        public String type_name;
        public String content;
        public String meaning;
    }
}
