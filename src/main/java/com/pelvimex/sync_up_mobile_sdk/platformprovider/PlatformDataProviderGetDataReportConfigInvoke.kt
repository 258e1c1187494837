/*
 * Fetches the data report configuration through ApiService and takes only the cache mode per call,
 * while the executor and the optional overrides are fixed at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetDataReportConfigInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?) : Function1<CacheMode, Single<DataReportConfig>> {
	override fun invoke(cacheMode: CacheMode): Single<DataReportConfig> {
		// No identifiers are sent here, only ApiCallOptions built from cacheMode plus the retry
		// and timeout options of overrides. Both of those options are null when overrides is null.
		return (requestExecutor?.service as ApiService).getDataReportConfig(ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
	}
}
