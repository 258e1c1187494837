/*
 * Bundles the cache mode for one API call with optional retry and timeout settings.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

data class ApiCallOptions(val cacheMode: CacheMode, val retryOptions: RetryOptions? = null, val timeoutOptions: TimeoutOptions? = null)
