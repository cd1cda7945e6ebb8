/*
 * Holds two strings, a title and a content, with no behaviour.
 */
package com.pelbelor.xxxx.aphone.entity;

public class SearchHistoryEntity {
    public String title;
    public String content;
}
