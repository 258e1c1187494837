/*
 * Wraps the terms-document request as a function from cache mode to a Single, so callers can run
 * the same request under different caching without touching the service method.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class GetTermsCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?
) : (CacheMode) -> Single<List<TermsDocument>> {

    override fun invoke(cacheMode: CacheMode): Single<List<TermsDocument>> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // The service's Single is returned with no mapping, so its emissions and errors reach the
        // subscriber directly.
        return executor.service.getTerms(options)
    }
}
