package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

/**
 * How CacheInterceptor treats a GET: NONE neither reads nor stores, REFRESH fetches and stores,
 * PREFER answers from a fresh cache entry else fetches, ONLY answers from the cache or with 404.
 */
enum class CacheMode {
    NONE,
    REFRESH,
    PREFER,
    ONLY
}
