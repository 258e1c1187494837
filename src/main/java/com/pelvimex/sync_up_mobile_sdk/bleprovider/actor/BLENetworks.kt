/*
 * Implements the Networks role over BLE by turning Wi-Fi requests into commands that run through
 * the Tracker and mapping the reply bytes to Rx completions or streams. Readiness is kept in the
 * tracker, not here. Joining a network packs the entry and password into one fixed-layout byte
 * array and checks the status byte of the reply. Scanning asks for access points one index at a
 * time, changing the index inside the shared command value and sending again after each reply.
 * Each scan request's subscription goes into the shared CompositeDisposable, so clearing it stops
 * the request chain.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.actor

import android.annotation.SuppressLint
import com.google.common.primitives.UnsignedInteger
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.ConnectAndSetPreferredAPCommand
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.GetWifiApCommand
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Networks
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLEHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.nio.charset.Charset
import java.util.Arrays

/**
 * @suppress
 */
class BLENetworks(
    var tracker: Tracker,
    private val bleConfigProvider: IBLEConfigProvider,
    private val compositeDisposable: CompositeDisposable
) : Networks {
    // Entries already reported by visibleWifi()
    val set: HashSet<WifiEntry> = HashSet()

    /**
     * Ready state is read from and written to whatever tracker is set now, since tracker is a var.
     */
    override fun isReady(): Boolean = tracker.isReady()

    override fun setReady(value: Boolean) {
        tracker.setReady(value)
    }

    override fun connect(wifiEntry: WifiEntry, password: String): Completable {
        TODO("Not yet implemented")
    }

    override fun connectAndSetPreferredAP(wifiEntry: WifiEntry, password: String, priority: Byte, replaceExisting: Boolean): Completable {
        return Completable.create { emitter ->
            val command = ConnectAndSetPreferredAPCommand(bleConfigProvider, generateCommandValue(wifiEntry, password, priority))
            tracker.execute(command)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        BLELogHelper.d("response is: ${BLEHelper.getFormattedStringFromByteArray(response)}")
                        // The reply status is at index 1: 0x00, 0x09 or 0x0A complete the call,
                        // and any other value fails it with the byte at index 2 as the message.
                        if (0x00.toByte() == response[1] || 0x09.toByte() == response[1] || 0x0A.toByte() == response[1]) {
                            emitter.onComplete()
                        } else {
                            emitter.onError(Exception(response[2].toString()))
                        }
                    },
                    { error ->
                        emitter.onError(error)
                    }
                )
        }
    }

    override fun delete(wifiEntry: WifiEntry): Completable {
        TODO("Not yet implemented")
    }

    override fun preferredWifi(): Observable<WifiEntry> {
        TODO("Not yet implemented")
    }

    override fun set(wifiEntry: WifiEntry, password: String, priority: UnsignedInteger): Completable {
        TODO("Not yet implemented")
    }

    override fun wifiIsConnected(): Single<WifiEntry> {
        TODO("Not yet implemented")
    }

    override fun visibleWifi(): Observable<WifiEntry> {
       // A PublishSubject replays nothing, so the caller must subscribe before the first entry is
       // emitted to see it.
       val subject = PublishSubject.create<WifiEntry>()
        getNextWifiNetwork(GetWifiApCommand(bleConfigProvider), subject)
        return subject
    }

    @SuppressLint("MissingPermission")
    private fun getNextWifiNetwork(
        command: GetWifiApCommand,
        subject: PublishSubject<WifiEntry>
    ) {
        // Callbacks run on the main thread, so the shared set and the subject are only touched
        // there.
        val disposable = tracker.execute(command)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    // the control point is done - end the scan
                    if (0x00.toByte() == result[1]) {
                        // A status of 0x00 is the only reply that ends the scan normally.
                        // Otherwise the chain keeps sending requests until an error comes or the
                        // disposables are cleared.
                        subject.onComplete()
                        return@subscribe
                    }
                    // too short to hold an entry - fail the stream
                    if (result.size <= 2) {
                        subject.onError(Exception(Arrays.toString(result)))
                        return@subscribe
                    }
                    // If the command has no value, no next request is sent and the subject gets no
                    // further event.
                    val value = command.value ?: return@subscribe
                    // this should never happen
                    if (result[2].compareTo(value[1]) != 0) {
                        BLELogHelper.d("BLE", String.format("Expected AP #%d, got #%d?", value[1], result[2]))
                    }
                    val networkDetailed =
                        WifiEntry(result)
                    // The set belongs to the instance, so an entry seen in an earlier scan is not
                    // emitted again. Duplicates are judged by WifiEntry equality.
                    if (set.add(networkDetailed)) {
                        subject.onNext(networkDetailed)
                    }
                    // if the requested index is below the reported count there are more to fetch, else request #1 again
                    if (value[1] < result[1].toByte()) {
                        BLELogHelper.d("There are more wifi networks")
                        // value[1] is changed in place in the command's own array, so the next
                        // request reuses the same command. For example, with value[1]=1 and
                        // result[1]=3, requests go for 2 and 3, and then the index goes back to 1.
                        value[1] = (value[1] + 1).toByte()
                        getNextWifiNetwork(command, subject)
                    } else {
                        value[1] = 0x01.toByte()
                        getNextWifiNetwork(command, subject)
                    }
                }
            ) { e -> subject.onError(e) }
        compositeDisposable.add(disposable)
    }

    private fun generateCommandValue(
        wifiEntry: WifiEntry,
        password: String,
        priority: Byte
    ): ByteArray {
        // The layout is: [0] 0x08, [1] priority, [2..7] BSSID, [8] security type, [9] password
        // length, [10..72] password, [73] SSID length, [74..105] SSID. Unused bytes stay zero.
        val apTableEntry = ByteArray(106)
        apTableEntry[0] = 0x08.toByte()
        apTableEntry[1] = priority
        System.arraycopy(wifiEntry.bssid, 0, apTableEntry, 2, 6)
        apTableEntry[8] = wifiEntry.securityType
        val pw = password.toByteArray(Charset.forName("ascii"))
        // The password length is capped at 63. A 70-character password stores 63 and copies only
        // those bytes, while "abc" stores 3 in bytes 10 to 12.
        apTableEntry[9] = Math.max(Math.min(pw.size, 63), 0).toByte()
        System.arraycopy(pw, 0, apTableEntry, 10, apTableEntry[9].toInt())
        val ssid = wifiEntry.ssid.toByteArray(Charset.forName("ascii"))
        // The SSID length is capped at 32 so that the copy ends at byte 105, the last byte of the
        // array.
        apTableEntry[73] = Math.max(Math.min(ssid.size, 32), 0).toByte()
        System.arraycopy(ssid, 0, apTableEntry, 74, apTableEntry[73].toInt())
        return apTableEntry

    }
}
