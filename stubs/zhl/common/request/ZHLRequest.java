/*
 * Stand-in for the maker's framework class zhl.common.request.ZHLRequest (not served by any
 * registry): the request that a result made from a type (com.pelbelor.xxxx.aphone.poc.ReaderResult)
 * builds from an op_path and its parameters; what BaseRequest.buildRequest returns.
 */
package zhl.common.request;

import java.util.Map;

public class ZHLRequest extends RequestInfo {
    public ZHLRequest(int requestId, String opPath, Map<String, ?> params, AbsResult result) {
        super(requestId, opPath, params, result);
    }
}
