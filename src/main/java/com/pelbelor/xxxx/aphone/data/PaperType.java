package com.pelbelor.xxxx.aphone.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type of a question paper, known by its model id (the value stored in the paper_type column).
 * One instance per model id, so papers of the same type compare equal.
 */
public final class PaperType {
    private static final Map<Integer, PaperType> TYPES = new ConcurrentHashMap<>();

    private final int modelId;

    private PaperType(int modelId) {
        this.modelId = modelId;
    }

    public static PaperType valueOf(int modelId) {
        return TYPES.computeIfAbsent(modelId, PaperType::new);
    }

    /** The type whose model id is written in the text. */
    public static PaperType valueOf(String modelId) {
        return valueOf(Integer.parseInt(modelId.trim()));
    }

    public int getModelId() {
        return modelId;
    }

    @Override
    public String toString() {
        return String.valueOf(modelId);
    }
}
