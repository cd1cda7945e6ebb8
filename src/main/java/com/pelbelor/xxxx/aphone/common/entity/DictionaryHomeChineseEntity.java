/*
 * Holds the Chinese dictionary home's tag list; each tag is an id, a name and an image, all
 * strings. The fields are private and exposed through getters only, with no setters.
 */
package com.pelbelor.xxxx.aphone.common.entity;

import java.util.List;

/**
 * The Chinese dictionary's idiom categories: id, name, picture.
 */
public class DictionaryHomeChineseEntity {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public static class Tag {
        private String id;
        private String tag;
        private String image;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getImage() {
            return image;
        }
    }
}
