/*
 * Stand-in for the maker's framework class zhl.common.request.RequestExecutor (not served by any
 * registry): sends the app's requests to its API server over Volley (one RequestQueue with a disk
 * cache in the application's cache directory over UrlConnectionNetwork; Volley.newRequestQueue and
 * its HurlStack reach for the Apache HTTP client, which Android no longer has); callbacks come on the
 * main thread.
 */
package zhl.common.request;

import android.content.Context;

import com.android.volley.CachePolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

import io.reactivex.Observable;
import zhl.common.base.AppContextHolder;

public final class RequestExecutor {
    private static RequestQueue queue;
    private static Context queueContext;
    private static Network network;

    private RequestExecutor() {
    }

    /** The queue of the running application (a new application, as in each test, gets a new queue). */
    private static synchronized RequestQueue queue() {
        Context context = AppContextHolder.getInstance().getContext();
        if (queue == null || queueContext != context) {
            if (queue != null) {
                queue.stop();
            }
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), network());
            queue.start();
            queueContext = context;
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
            network = new UrlConnectionNetwork();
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
