/*
 * Holds a title, a content and an image string, with no behaviour.
 */
package com.pelbelor.xxxx.aphone.entity;

public class SearchResultEntity {
    public String title;
    public String content;
    public String image;
}
