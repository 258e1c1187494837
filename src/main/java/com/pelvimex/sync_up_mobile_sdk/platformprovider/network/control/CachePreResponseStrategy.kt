/*
 * Serves a request twice, first from the cache only and then as a refresh, so callers see cached
 * data before fresh data.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Returns cache results first, and then requests fresh data.
 */
object CachePreResponseStrategy : ResponseStrategy {

    /**
     * A failed cache read becomes an empty stream, so only a refresh error reaches the subscriber;
     * concatWith starts the refresh only after the cache read ends, giving zero or one cached
     * item, then the fresh one.
     */
    override fun <T : Any> invoke(fn: (CacheMode) -> Single<T>) =
            fn(CacheMode.ONLY)
                .toObservable()
                .onErrorResumeNext(Observable.empty<T>())
                .concatWith(fn(CacheMode.REFRESH))

    /**
     * Unlike the ordered version above, merge runs both at once; cache errors are dropped.
     */
    override fun invoke(fn: (CacheMode) -> Completable) =
            Completable.merge(listOf(
                    fn(CacheMode.ONLY).onErrorComplete(),
                    fn(CacheMode.REFRESH)))
}
