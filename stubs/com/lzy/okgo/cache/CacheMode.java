// Stand-in for OkGo (com.lzy.okgo), not served: the cache mode the app sets (it caches nothing).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; no response is stored. */
    NO_CACHE
}
