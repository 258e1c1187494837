/*
 * Wraps a service object of type S and runs calls against it with per-request options. execute
 * runs a block synchronously, with an ApiCalls receiver built from the cache mode and the override
 * options. The invoke operators instead hand the call to a response strategy, which supplies the
 * cache mode. They run the work on the IO scheduler and deliver results on the Android main
 * thread.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RequestExecutor<S>(val service: S, private val buildConfig: IBuildConfigProvider? = null) {

    /**
     * Runs one service call with the given cache mode and the retry and timeout options of
     * [overrides]. The block calls the service in the short forms of [ApiCalls].
     */
    fun <R> execute(cacheMode: CacheMode, overrides: RequestOverrides?, call: ApiCalls.(S) -> R): R =
        ApiCalls(ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions), buildConfig).call(service)

    operator fun invoke(overrides: RequestOverrides?, call: (S, ApiCallOptions) -> Completable): Completable {
        // With no override strategy, a NormalResponseStrategy in REFRESH mode is used.
        val strategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy {
            // The strategy chooses the cache mode passed in as it, while retry and timeout options
            // come from overrides unchanged.
            call(service, ApiCallOptions(it, overrides?.retryOptions, overrides?.timeoutOptions))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Follows the same flow for calls that return a Single, which the strategy turns into an
     * Observable.
     */
    operator fun <T : Any> invoke(overrides: RequestOverrides?, call: (S, ApiCallOptions) -> Single<T>): Observable<T> {
        val strategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy<T> {
            call(service, ApiCallOptions(it, overrides?.retryOptions, overrides?.timeoutOptions))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
