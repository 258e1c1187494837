package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Decides with which cache modes a call runs, and how its results are combined.
 */
interface ResponseStrategy {
    operator fun <T : Any> invoke(fn: (CacheMode) -> Single<T>): Observable<T>

    operator fun invoke(fn: (CacheMode) -> Completable): Completable
}
