/*
 * Stand-in for OkGo's CacheMode (com.lzy.okgo.cache), which Maven Central does not serve. The
 * stand-in keeps no response cache: every mode simply sends the request.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
