/*
 * Packages an appointments request carrying the stored query map as a function of CacheMode; each
 * invoke builds call options from the mode and optional overrides and forwards the queries with
 * them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.GetApptResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderAppointmentsCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val queries: Map<String, String>
) : (CacheMode) -> Single<GetApptResponse> {
    override fun invoke(mode: CacheMode): Single<GetApptResponse> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // Unlike the activity-data call, the map is passed as is rather than copied, so the
        // service receives the same instance given to the constructor.
        return (executor.service as ApiService).getAppointments(
            queries,
            options)
    }
}
