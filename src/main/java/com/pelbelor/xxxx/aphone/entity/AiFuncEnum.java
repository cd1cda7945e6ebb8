package com.pelbelor.xxxx.aphone.entity;

/**
 * The functions of the AI camera, each known to the server by its function id (AiParaEntity.funcId).
 */
public enum AiFuncEnum {
    QR_SCAN(1),
    ENGLISH_BOOK(2),
    MATH_MOUTH_WRITE_AND_BOOK(3),
    OCR_SEARCH_QUESTION(4),
    ENGLISH_WORD_HAND(5),
    CONNECT_PRINT_DEVICE(6);

    private final int aiFunId;

    AiFuncEnum(int aiFunId) {
        this.aiFunId = aiFunId;
    }

    public int getAiFunId() {
        return aiFunId;
    }
}
