/*
 * Stand-in for the maker's framework class zhl.common.request.BaseRequest (not served by any
 * registry): base of the app's request classes that build their ZHLRequest from positional
 * parameters.
 */
package zhl.common.request;

public abstract class BaseRequest {
    public abstract ZHLRequest buildRequest(Object... params);
}
