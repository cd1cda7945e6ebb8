/*
 * Stand-in for com.android.volley.CachePolicy, a type of the maker's Volley fork that the served
 * Volley (com.android.volley:volley) does not have. zhl.common.request.RequestExecutor
 * .enqueueWithPolicy takes it: NETWORK_ONLY always asks the server, CACHE_ELSE_NETWORK answers from
 * the request cache when it holds the same request (op_path and params) and asks the server otherwise.
 */
package com.android.volley;

public enum CachePolicy {
    NETWORK_ONLY,
    CACHE_ELSE_NETWORK
}
