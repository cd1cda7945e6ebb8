/*
 * Stand-in for the maker's framework class zhl.common.utils.JsonHp (not served by any registry):
 * the shared Gson instance, read under two names (getGson and d).
 */
package zhl.common.utils;

import com.google.gson.Gson;

import zhl.common.request.AbsResult;

public final class JsonHp {
    private JsonHp() {
    }

    public static Gson getGson() {
        return AbsResult.getGsonConverter();
    }

    public static Gson d() {
        return getGson();
    }
}
