/*
 * Builds the sentence rank-list request: rank type, module id and the op path go into one
 * parameter map, and ReaderResult posts it, typed so the reply parses as a list of
 * SentenceRankEntity.
 */
package com.pelbelor.xxxx.aphone.chinese.poc;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.xxxx.aphone.chinese.entity.SentenceRankEntity;
import com.pelbelor.xxxx.aphone.poc.ReaderResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhl.common.request.ZHLRequest;

/**
 * The sentence-practice ranking of a module: rankType 0 the week's rank, 1 the excellent rate.
 */
public class SentencesRankRequest {
    public static final String OP_PATH = "chinese.sentence.ranklist";

    /**
     * Both arguments are sent unchanged, as rank_type and module_id.
     */
    public static ZHLRequest build(int rankType, int module) {
        Map<String, Object> map = new HashMap<>();
        map.put("rank_type", rankType);
        map.put("module_id", module);
        map.put("op_path", OP_PATH);
        return new ReaderResult<>(new TypeToken<List<SentenceRankEntity>>() {
        }).postEdu(map);
    }
}
