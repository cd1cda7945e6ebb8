package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.util.List;

/** A word of a unit's practice list; checked is the row's selection, kept on the item. */
public class WebWordInfo {
    public String english_text;
    public String audio_url;
    public int if_importance;
    public boolean checked;
    public List<EnWordMeaningEnListBean> en_word_meaning_en_list;

    public static class EnWordMeaningEnListBean {
        public String meaning;
    }
}
