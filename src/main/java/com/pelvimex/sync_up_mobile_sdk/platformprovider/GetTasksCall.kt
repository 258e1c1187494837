/*
 * Requests the task list with no parameters other than call options: the caller's cache mode plus
 * the retry and timeout settings from overrides, each null when overrides is null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class GetTasksCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?
) : (CacheMode) -> Single<List<Task>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Task>> {
        // Options are rebuilt on every invocation, so one instance can be invoked repeatedly under
        // different cache modes.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        return executor.service.getTasks(options)
    }
}
