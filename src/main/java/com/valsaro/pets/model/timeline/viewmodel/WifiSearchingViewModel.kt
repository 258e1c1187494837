/*
 * Connects over BLE to a tracker chosen by name, scans the Wi-Fi networks it can see, and gathers
 * the entries with non-blank SSIDs into a LiveData list. It can also tell a tracker to join a
 * given network and save it as a preferred access point. getNetworks clears the list, connects,
 * keeps the tracker and starts a scan whose results are added on the main thread.
 * connectAndAddToPrefferedAP opens its own connection and returns a Completable that ends with the
 * Wi-Fi call. Every subscription ends up in compositeDisposable, which onCleared disposes.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class WifiSearchingViewModel @Inject constructor(val app: Application, serviceProvider: ServiceProvider): AndroidViewModel(app) {
    /**
     * Assigned only after a successful connection in getNetworks; reading it earlier throws.
     */
    lateinit var tracker: Tracker
    var serviceProvider: ServiceProvider = serviceProvider
        private set
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds one scan at a time, and set disposes the scan it replaces. Because it is in
     * compositeDisposable, onCleared also ends the active scan.
     */
    private val scanDisposable = SerialDisposable().also { compositeDisposable.add(it) }
    val mFoundWifiPostLiveData: MutableLiveData<MutableList<WifiEntry>> = MutableLiveData()

    init {
        // Starts as an empty, non-null list, so the safe-call add and clear below act on a real
        // list.
        mFoundWifiPostLiveData.value = mutableListOf()
    }

    fun getNetworks(name: String) {
        // The list is cleared in place, so observers are not told until the next found entry
        // reassigns the value.
        mFoundWifiPostLiveData.value?.clear() // drop entries from a previous search
        compositeDisposable.add(
            serviceProvider.bLEProvider.connectByName(name)
                .subscribe(
                    { connectedTracker ->
                        tracker = connectedTracker
                        // Each successful connection starts a scan that replaces the previous
                        // one. Entries are not deduplicated, so a repeated SSID is added again.
                        scanDisposable.set(tracker.wifi().visibleWifi()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { wifiEntry ->
                                    if(wifiEntry.ssid.isNotBlank()) {
                                        mFoundWifiPostLiveData.value?.add(wifiEntry)
                                        // Assigning the same list instance again makes LiveData
                                        // notify its observers. setValue needs the main thread,
                                        // which observeOn provides.
                                        mFoundWifiPostLiveData.value = mFoundWifiPostLiveData.value
                                        BLELogHelper.d("getNetworks: ${wifiEntry.ssid}")
                                    }
                                },
                                { exception ->
                                    BLELogHelper.d("exception while getting wifi networks: ${exception.message}")
                                }
                            ))
                    },
                    { exception ->
                        BLELogHelper.d(exception)
                    }
                )
        )
    }

    /**
     * Nothing happens until the Completable is subscribed, and each subscription makes a new BLE
     * connection.
     */
    fun connectAndAddToPrefferedAP(name: String, entry: WifiEntry, pass: String) : Completable {
        return Completable.create {
            val disposables = CompositeDisposable()
            // Tying disposables to the emitter means that disposing the caller's subscription
            // cancels both the connection and the Wi-Fi call. Adding it to compositeDisposable
            // also cancels them in onCleared.
            it.setDisposable(disposables)
            compositeDisposable.add(disposables)
            disposables.add(
                    serviceProvider.bLEProvider.connectByName(name)
                        .subscribe(
                            { connectedTracker ->
                                disposables.add(connectedTracker.wifi().connectAndSetPreferredAP(entry, pass, 1, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // Here it is the Completable emitter, because the success
                                        // Action takes no parameter.
                                        it.onComplete()
                                        BLELogHelper.d("connectAndAddToPrefferedAP completed")
                                    },
                                        {err ->
                                            it.onError(err)
                                            BLELogHelper.d("exception while connecting to wifi network: ${err.message}")
                                        }))
                            },
                            { exception ->
                                it.onError(exception)
                                BLELogHelper.d(exception)
                            }
                        )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any scan, connection and pending preferred-AP call that is still active.
        compositeDisposable.dispose()
    }
}
