/*
 * Declares how trackers are found and reached: scan emits Signal values, and a tracker can be
 * connected by name, by address or by a scanned signal, each giving a Tracker.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Finds trackers nearby and connects to them.
 */
interface Trackers {
    fun isReady(): Boolean

    fun scan(): Observable<Signal>

    fun stopScanning(): Completable

    fun connectByName(name: String): Single<Tracker>

    fun connectByAddress(address: String): Single<Tracker>

    fun connectBySignal(signal: Signal): Single<Tracker>

    fun disconnectTrackerByName(name: String)

    fun hasCachedSignal(name: String): Boolean
}
