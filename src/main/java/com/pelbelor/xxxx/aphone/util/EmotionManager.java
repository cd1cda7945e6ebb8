/*
 * Builds the emoji picker's list once and shares it through getInstance. Each name in NAMES
 * becomes one entry, in array order, and takes a picture from PICTURES in turn. Callers read the
 * entries through getEmotionList.
 */
package com.pelbelor.xxxx.aphone.util;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.EmotionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The emoji the picker offers, in picker order, each with its name and picture. */
public class EmotionManager {
    /**
     * The order here is the picker order, and the number of names (40) sets how many entries
     * exist.
     */
    private static final String[] NAMES = {
            "smile", "laugh", "grin", "wink", "happy", "love", "cool", "shy", "surprise", "think",
            "sleepy", "sad", "cry", "angry", "scared", "sick", "kiss", "clap", "thumbs_up", "ok",
            "victory", "fist", "wave", "pray", "strong", "heart", "broken_heart", "rose", "gift", "cake",
            "sun", "moon", "star", "rain", "snow", "apple", "book", "pencil", "medal", "trophy"};
    /**
     * There are fewer pictures than names, so the constructor reuses them in turn.
     */
    private static final int[] PICTURES = {R.drawable.emotion_face_1, R.drawable.emotion_face_2,
            R.drawable.emotion_face_3, R.drawable.emotion_face_4};

    private static EmotionManager instance;
    private final List<EmotionEntity> emotions = new ArrayList<>();

    /**
     * Synchronized, so two threads asking first at the same moment cannot build two instances.
     */
    public static synchronized EmotionManager getInstance() {
        if (instance == null) {
            instance = new EmotionManager();
        }
        return instance;
    }

    private EmotionManager() {
        for (int i = 0; i < NAMES.length; i++) {
            EmotionEntity entity = new EmotionEntity();
            entity.name = NAMES[i];
            // i % 4 cycles the pictures: entry 0 and entry 4 ("happy") both get emotion_face_1,
            // and entry 5 ("love") gets emotion_face_2.
            entity.resId = PICTURES[i % PICTURES.length];
            emotions.add(entity);
        }
    }

    public List<EmotionEntity> getEmotionList() {
        // Returns a read-only view of the shared list; adding or removing through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(emotions);
    }
}
