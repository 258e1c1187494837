/*
 * Wraps deleteReminderByCalendarId for one calendar id, so the request is keyed by a calendar id
 * rather than a reminder id. The caller supplies the cache mode when invoking.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class DeleteReminderByCalendarIdCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val calendarId: String
) : (CacheMode) -> Completable {
    /**
     * Because overrides is nullable, both of its option fields are read with safe calls and become
     * null when no overrides were given.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteReminderByCalendarId(
            calendarId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
