package com.pelbelor.recite_article_lib.entity;

/**
 * One paragraph of an article to recite, and whether the pupil picked it.
 */
public class ParagraphEntity {
    public String content;
    public boolean isSelect;
}
