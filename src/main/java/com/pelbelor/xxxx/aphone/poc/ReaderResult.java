package com.pelbelor.xxxx.aphone.poc;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import zhl.common.request.AbsResult;
import zhl.common.request.ZHLRequest;

/**
 * A result whose payload type comes from a Gson TypeToken (the request files name theirs
 * XxxCallback). Its post methods build the request that carries the map's op_path and the map's
 * other entries as parameters; the reply fills this result.
 */
public class ReaderResult<T> extends AbsResult<T> {

    public ReaderResult(TypeToken<T> typeToken) {
        super(typeToken.getType());
    }

    /** The request of a registered request id (see RequestIds). */
    public ZHLRequest post(int requestId, Map<String, ?> map) {
        Map<String, Object> params = new LinkedHashMap<>(map);
        Object opPath = params.remove("op_path");
        return new ZHLRequest(requestId, opPath == null ? null : opPath.toString(), params, this);
    }

    public ZHLRequest postEdu(Map<String, ?> map) {
        return post(0, map);
    }

    public ZHLRequest postQK(Map<String, ?> map) {
        return post(0, map);
    }

    public ZHLRequest postPublic(Map<String, ?> map) {
        return post(0, map);
    }
}
