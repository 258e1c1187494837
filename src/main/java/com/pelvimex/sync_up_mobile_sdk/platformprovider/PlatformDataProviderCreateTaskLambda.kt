/*
 * Wraps one task-creation call as a function from CacheMode to Single<Task>. The request body and
 * optional overrides are fixed when the object is built, and the caller chooses the cache mode
 * each time it invokes it. Each invoke builds fresh ApiCallOptions and passes them, with the
 * stored request, to the service's createTask.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.CreateTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderCreateTaskLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val request: CreateTaskRequest
) : (CacheMode) -> Single<Task> {
    /**
     * When overrides is null, the retry and timeout options both reach ApiCallOptions as null, and
     * only the cache mode is set.
     */
    override fun invoke(cacheMode: CacheMode): Single<Task> =
        executor.service.createTask(request, ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
