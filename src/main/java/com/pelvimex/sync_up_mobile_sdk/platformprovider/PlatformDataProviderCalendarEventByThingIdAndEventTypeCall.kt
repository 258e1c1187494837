/*
 * Each invoke sends the stored thing id and event type to the service's reminder-event lookup,
 * with call options built from the given mode and the optional retry and timeout overrides; the
 * result arrives as a ReminderEventResponse.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CalendarEventType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Gets a Calendar Event by Thing Id and Event Type
 */
internal class PlatformDataProviderCalendarEventByThingIdAndEventTypeCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val thingId: String,
    private val type: CalendarEventType
) : (CacheMode) -> Single<ReminderEventResponse> {
    override fun invoke(mode: CacheMode): Single<ReminderEventResponse> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // Thing id and type are fixed at construction, so one instance always asks for the same
        // event, and only the cache mode varies between calls.
        return (executor.service as ApiService).getReminderEventByThingId(
            thingId,
            type,
            options
        )
    }
}
