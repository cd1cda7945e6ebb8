/*
 * Stand-in for the maker's framework class zhl.common.request.RequestInfo (not served by any
 * registry): one request of the app to its API server, a Volley request. On the wire it is
 * POST <ApiUrlConfig.getApiHost()>api with the JSON body {"op_path", "request_id", "params"} and
 * "Authorization: Bearer <token>" when the signed-in user has a token; the reply fills the
 * AbsResult the request was made with, which reaches the RequestCallback on the main thread.
 */
package zhl.common.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.CachePolicy;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.ApiUrlConfig;

public class RequestInfo extends Request<AbsResult> {
    private final int requestId;
    private final String opPath;
    private final Map<String, Object> params;
    private final AbsResult result;
    private RequestCallback callback;
    private CachePolicy cachePolicy = CachePolicy.NETWORK_ONLY;

    public RequestInfo(int requestId, String opPath, Map<String, ?> params, AbsResult result) {
        super(Method.POST, ApiUrlConfig.getApiHost() + "api", null);
        this.requestId = requestId;
        this.opPath = opPath;
        this.params = params == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(params);
        this.result = result;
        // A POST changes data on the server: sent once, never repeated on a timeout.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        setShouldCache(false);
    }

    /** The request id (one value, read by the app under four names). */
    public int getType() {
        return requestId;
    }

    public int getRequestType() {
        return requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getCode() {
        return requestId;
    }

    void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
        setShouldCache(cachePolicy == CachePolicy.CACHE_ELSE_NETWORK);
    }

    @Override
    public String getCacheKey() {
        return new String(getBody(), StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        JsonObject body = new JsonObject();
        body.addProperty("op_path", opPath);
        body.addProperty("request_id", requestId);
        body.add("params", AbsResult.getGsonConverter().toJsonTree(params));
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        OauthApplicationLike.Token token = OauthApplicationLike.getToken();
        if (token != null && token.access_token != null && !token.access_token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token.access_token);
        }
        return headers;
    }

    @Override
    protected Response<AbsResult> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(parse(response), cacheEntry(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    /** Parses a reply into this request's result (also used by RequestExecutor.observe). */
    AbsResult parse(NetworkResponse response) {
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        result.parse(new String(response.data, java.nio.charset.Charset.forName(charset)));
        return result;
    }

    private Cache.Entry cacheEntry(NetworkResponse response) {
        if (cachePolicy != CachePolicy.CACHE_ELSE_NETWORK) {
            return null;
        }
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry != null) {
            entry.softTtl = Long.MAX_VALUE;
            entry.ttl = Long.MAX_VALUE;
        }
        return entry;
    }

    @Override
    protected void deliverResponse(AbsResult response) {
        if (callback != null) {
            callback.onSuccess(this, response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            callback.onFailure(this, message(error));
        }
    }

    static String message(Throwable error) {
        if (error instanceof VolleyError && ((VolleyError) error).networkResponse != null) {
            return "HTTP " + ((VolleyError) error).networkResponse.statusCode;
        }
        Throwable cause = error.getCause() != null ? error.getCause() : error;
        return cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName();
    }
}
