/*
 * Stand-in for the maker's framework class zhl.common.request.RequestFactory (not served by any
 * registry). Two roles, as the app uses it:
 *  - the registry of numeric request ids: the app registers one Creator per id (register), and
 *    create / createRequest / getRequest (one method under the three names the app calls) build the
 *    request for an id from its arguments; an id nobody registered throws IllegalArgumentException.
 *  - the base of the app's request classes (XxxRequest().build(args...)), which override the
 *    instance create(params...).
 * The static create takes an Integer so that a call RequestFactory.create(5, ...) picks it over the
 * instance create(Object...).
 */
package zhl.common.request;

import java.util.HashMap;
import java.util.Map;

public class RequestFactory {
    /** Builds the request of one id from the arguments the caller passes. */
    public interface Creator {
        RequestInfo create(int requestId, Object... args);
    }

    private static final Map<Integer, Creator> CREATORS = new HashMap<>();

    public static synchronized void register(int requestId, Creator creator) {
        CREATORS.put(requestId, creator);
    }

    public static RequestInfo create(Integer requestId, Object... args) {
        Creator creator;
        synchronized (RequestFactory.class) {
            creator = CREATORS.get(requestId);
        }
        if (creator == null) {
            throw new IllegalArgumentException("request id " + requestId + " is not registered");
        }
        return creator.create(requestId, args);
    }

    public static RequestInfo createRequest(int requestId, Object... args) {
        return create(requestId, args);
    }

    public static RequestInfo getRequest(int requestId, Object... args) {
        return create(requestId, args);
    }

    /** Overridden by the app's request classes. */
    public RequestInfo create(Object... params) {
        throw new UnsupportedOperationException(getClass().getName() + " does not build requests");
    }

    public RequestInfo build(Object... params) {
        return create(params);
    }
}
