/*
 * Stand-in for the maker's framework class zhl.common.request.AbsResult (not served by any
 * registry): one reply of the API server, {"r": bool, "t": payload, "msg": text, "code": int}, whose
 * payload is parsed with Gson into the result type the request was made with.
 */
package zhl.common.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class AbsResult<T> {
    private static final Gson GSON = new Gson();

    private final Type type;
    private boolean r;
    private T t;
    private String msg;
    private int code;

    public AbsResult(Type type) {
        this.type = type;
    }

    public static Gson getGsonConverter() {
        return GSON;
    }

    public boolean getR() {
        return r;
    }

    public T getT() {
        return t;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    /** Fills this result from the reply body; a malformed body throws (JsonParseException, IllegalStateException). */
    void parse(String body) {
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        JsonElement payload = reply.get("t");
        r = reply.has("r") && reply.get("r").getAsBoolean();
        msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : null;
        code = reply.has("code") && !reply.get("code").isJsonNull() ? reply.get("code").getAsInt() : 0;
        t = payload == null || payload.isJsonNull() || type == null ? null : GSON.<T>fromJson(payload, type);
    }
}
