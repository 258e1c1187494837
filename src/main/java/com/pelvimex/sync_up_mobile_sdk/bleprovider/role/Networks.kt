/*
 * Declares the Wi-Fi operations on one tracker: streams of visible and preferred access points,
 * the network it has joined, and joining, storing or deleting an entry. The Completables report
 * only success or failure.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.google.common.primitives.UnsignedInteger
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The Wi-Fi networks a tracker sees and the ones it joins.
 */
interface Networks {
    fun isReady(): Boolean

    fun setReady(value: Boolean)

    fun connect(wifiEntry: WifiEntry, password: String): Completable

    fun connectAndSetPreferredAP(wifiEntry: WifiEntry, password: String, priority: Byte, replaceExisting: Boolean): Completable

    fun delete(wifiEntry: WifiEntry): Completable

    fun preferredWifi(): Observable<WifiEntry>

    /**
     * The priority is an UnsignedInteger here, while connectAndSetPreferredAP takes a Byte.
     */
    fun set(wifiEntry: WifiEntry, password: String, priority: UnsignedInteger): Completable

    fun wifiIsConnected(): Single<WifiEntry>

    fun visibleWifi(): Observable<WifiEntry>
}
