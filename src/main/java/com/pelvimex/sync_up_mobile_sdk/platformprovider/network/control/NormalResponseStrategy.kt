package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Runs the call once, with the given cache mode.
 */
class NormalResponseStrategy(private val cacheMode: CacheMode) : ResponseStrategy {

    override fun <T : Any> invoke(fn: (CacheMode) -> Single<T>) = fn(cacheMode).toObservable()

    override fun invoke(fn: (CacheMode) -> Completable) = fn(cacheMode)
}
