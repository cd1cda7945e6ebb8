/*
 * Stand-in for the maker's framework interface zhl.common.request.RequestCallback (not served by any
 * registry): the answer to one request, on the main thread. A reply the server rejects (r=false)
 * still comes to onSuccess, where callers read getR()/getMsg(); onFailure gets transport and parse
 * errors with their message.
 */
package zhl.common.request;

public interface RequestCallback {
    void onSuccess(RequestInfo requestInfo, AbsResult result);

    void onFailure(RequestInfo requestInfo, String message);
}
