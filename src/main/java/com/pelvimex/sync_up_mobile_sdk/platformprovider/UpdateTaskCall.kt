/*
 * Patches a user task by userTaskId with a list of PatchRequest entries, exposed as a function
 * from CacheMode to the resulting Task.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateTaskCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val userTaskId: String,
    private val patches: List<PatchRequest>
): (CacheMode) -> Single<Task> {
    /**
     * Only the cache mode varies between invocations; retry and timeout are read from overrides
     * each time and are null when overrides is null.
     */
    override fun invoke(cacheMode: CacheMode): Single<Task> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateTask(userTaskId, patches, options)
    }

}
