/*
 * Holds the English dictionary home's tag list; each tag carries an id, an English name, a Chinese
 * name and an image, all strings. These are read through getters only, since the fields have no
 * setters.
 */
package com.pelbelor.xxxx.aphone.common.entity;

import java.util.List;

/**
 * The English dictionary's word categories: id, English and Chinese names, picture.
 */
public class DictionaryHomeEnglishEntity {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public static class Tag {
        private String id;
        private String en_tag;
        private String cn_tag;
        private String image;

        public String getId() {
            return id;
        }

        public String getEn_tag() {
            return en_tag;
        }

        public String getCn_tag() {
            return cn_tag;
        }

        public String getImage() {
            return image;
        }
    }
}
