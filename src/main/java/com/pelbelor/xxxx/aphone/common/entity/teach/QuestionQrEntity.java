package com.pelbelor.xxxx.aphone.common.entity.teach;

/**
 * Sources a question QR code can name (its source_id).
 */
public class QuestionQrEntity {
    /** A code printed in a teaching assistant (exercise book). */
    public static final int QR_SOURCE_ASSISTANT = 1;
}
