package com.pelbelor.xxxx.aphone.ui;

import com.pelbelor.xxxx.aphone.entity.EmotionEntity;

/** Hears the emoji picker: an emoji picked, or the delete entry tapped. */
public interface EmotionCallback {
    void onEmotionClick(EmotionEntity emotion);

    void onDeleteClick();
}
