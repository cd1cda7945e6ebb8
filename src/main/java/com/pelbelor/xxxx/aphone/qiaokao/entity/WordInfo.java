package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A word of a word question; changedMeaning is its meanings flattened into one line.
 */
public class WordInfo implements Serializable {
    public int id;
    public String word;
    public List<EngWordInfo.Meaning> meanings;
    public String changedMeaning;
}
