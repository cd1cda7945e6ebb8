package com.pelbelor.xxxx.aphone.english.entity.dubbing;

/**
 * One sentence of a dubbing material's transcript, stored per material (and edition): its English
 * and Chinese text, the user's last score (x100), stars and rhyme evaluation JSON.
 */
public class DubEntity {
    public int _id;
    public int material_id;
    public int edition_id;
    public String english_text;
    public String cn_text;
    public int last_score;
    public int starCount;
    public String last_yun_json;

    public String getEnglish_text() {
        return english_text;
    }
}
