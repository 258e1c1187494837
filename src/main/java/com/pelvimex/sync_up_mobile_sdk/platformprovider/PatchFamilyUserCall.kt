/*
 * Sends one UserPatch to the service's patchFamilyUser and returns the FamilyLocationUser it
 * yields as a Single. Unlike the id-based patch calls here, no target id is passed, only the
 * patch.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.FamilyLocationUser
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PatchFamilyUserCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val patch: UserPatch
) : Function1<CacheMode, Single<FamilyLocationUser>> {
    override fun invoke(cacheMode: CacheMode): Single<FamilyLocationUser> {
        // Options are built afresh from the cache mode on each invoke, with null retry and timeout
        // options when overrides is null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The same patch object is sent on every invoke.
        return (executor.service as ApiService).patchFamilyUser(patch, options)
    }
}
