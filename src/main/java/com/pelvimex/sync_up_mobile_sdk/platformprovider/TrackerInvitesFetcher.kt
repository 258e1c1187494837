/*
 * Fetches tracker invites filtered by a role and a status fixed at construction, as a function of
 * the cache mode returning a Single of TrackerInvite. Each invoke builds fresh options from the
 * mode and any retry and timeout overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.TrackerInvite
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class TrackerInvitesFetcher(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val role: Role,
    private val status: Status
) : Function1<CacheMode, Single<TrackerInvite>> {
    override fun invoke(cacheMode: CacheMode): Single<TrackerInvite> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // Role and status go to getTrackerInvites in that order, next to the options, so a
        // different filter needs a new instance.
        return (executor.service as ApiService).getTrackerInvites(role, status, options)
    }
}
