/*
 * Stand-in for the maker's framework class zhl.common.request.RequestExecutor (not served by any
 * registry): sends the app's requests to its API server over Volley (one queue from
 * Volley.newRequestQueue on the application context); callbacks come on the main thread.
 */
package zhl.common.request;

import com.android.volley.CachePolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import io.reactivex.Observable;
import zhl.common.base.AppContextHolder;

public final class RequestExecutor {
    private static RequestQueue queue;
    private static Network network;

    private RequestExecutor() {
    }

    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppContextHolder.getInstance().getContext());
        }
        return queue;
    }

    public static void execute(RequestInfo request, RequestCallback callback) {
        enqueue(request, callback);
    }

    public static void execute(Request request) {
        queue().add(request);
    }

    public static void enqueue(RequestInfo request, RequestCallback callback) {
        request.setCallback(callback);
        queue().add(request);
    }

    public static void enqueueWithPolicy(RequestInfo request, RequestCallback callback, CachePolicy cachePolicy) {
        request.setCachePolicy(cachePolicy == null ? CachePolicy.NETWORK_ONLY : cachePolicy);
        enqueue(request, callback);
    }

    /**
     * Sends the request on the subscribing thread (callers subscribe on an io scheduler) and emits
     * its result, r=false included; a transport or parse error is emitted as an error.
     */
    public static Observable<AbsResult> observe(final RequestInfo request) {
        return Observable.fromCallable(() -> request.parse(network().performRequest(request)));
    }

    private static synchronized Network network() {
        if (network == null) {
            network = new BasicNetwork(new HurlStack());
        }
        return network;
    }

    public static void cancelByTag(final int tag) {
        queue().cancelAll(request -> request.getTag() != null && request.getTag().equals(tag));
    }

    public static void clearCache() {
        queue().getCache().clear();
    }
}
