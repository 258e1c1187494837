/*
 * Updates a scheduled task by id with a CreateAlertRequest body and yields an
 * AlertsFamilyLocation. The class is declared public, so it is visible outside the module, and it
 * is invoked as a function from CacheMode to the result.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.CreateAlertRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

class UpdateScheduledTaskCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val taskId: String,
    private val request: CreateAlertRequest
): (CacheMode) -> Single<AlertsFamilyLocation> {
    /**
     * Each call builds fresh ApiCallOptions from the supplied cache mode plus the optional retry
     * and timeout overrides, then passes taskId and request unchanged to updateScheduledTask.
     */
    override fun invoke(cacheMode: CacheMode): Single<AlertsFamilyLocation> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateScheduledTask(taskId, request, options)
    }
}
