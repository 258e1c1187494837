/*
 * Captures a scheduled task id for the deleteScheduledTask service method. The service is not
 * called at construction, only when the object is invoked with a cache mode, which yields a
 * Completable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class DeleteScheduledTaskCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val taskId: String
) : (CacheMode) -> Completable {
    /**
     * Each invocation calls the service anew, so invoking twice calls deleteScheduledTask twice
     * with the same task id and freshly built options.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteScheduledTask(
            taskId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
