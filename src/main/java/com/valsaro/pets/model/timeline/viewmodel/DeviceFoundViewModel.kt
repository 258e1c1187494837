/*
 * Runs a BLE scan through the SDK provider and publishes each found Signal into a list held by
 * mSignalPostLiveData, which the view observes. scanForDevices clears that list and starts a new
 * scan. On any scan error the scan is stopped, and mScanTimeoutLiveData is set only when the error
 * is a timeout and the list is still empty. stopScan and connectToDeviceByName pass straight
 * through to the provider.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.valsaro.pets.util.PetsLogger

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javax.inject.Inject

/**
 * Scans for nearby BLE devices and collects the found signals. A scan times out after 30 seconds;
 * if nothing was found by then, the timeout is reported.
 **/
class DeviceFoundViewModel @Inject constructor(val app: Application,
                                               private var serviceProvider: ServiceProvider) : AndroidViewModel(app) {
    private val compositeDisposable = CompositeDisposable()
    val connectedDevice:MutableLiveData<String> by lazy {MutableLiveData<String>()}
    val mSignalPostLiveData = MutableLiveData<MutableList<Signal>>()
    val mScanTimeoutLiveData = MutableLiveData<Boolean>()

    init {
        // Starts with an empty list so that the ?. calls in scanForDevices find a list to clear
        // and add to.
        mSignalPostLiveData.value = ArrayList()
    }

    fun scanForDevices() {
        mSignalPostLiveData.value?.clear()
        val disposable = serviceProvider.bLEProvider.scan()
                .timeout(30L, TimeUnit.SECONDS)
                .doOnNext {
                    BLELogHelper.d("Signal Found " + it.name + " : " + it.identifier)
                    mSignalPostLiveData.value?.add(it)
                    // The list is changed in place, which LiveData does not detect, so assigning
                    // the same list back notifies observers.
                    mSignalPostLiveData.value = mSignalPostLiveData.value
                }
                .doOnError {
                    BLELogHelper.d("Scanning exception: " + it.message)
                    serviceProvider.bLEProvider.stopScanning()
                            .doOnComplete { PetsLogger.dTag("BLE - ***", "BLE scanning is stopped")}
                            .doOnError { it -> PetsLogger.dTag("BLE - ***", "Stop scanning failed with error " + it.message) }
                            .subscribe({ }, { })
                    if (it is TimeoutException) {
                        // For example, a timeout after 2 signals were found leaves
                        // mScanTimeoutLiveData unchanged, while a timeout with 0 signals posts
                        // true.
                        if ((mSignalPostLiveData.value?.size ?: 0) == 0) {
                            mScanTimeoutLiveData.postValue(true)
                        }
                    }
                }
                .subscribe({

                },{

                })
        compositeDisposable.add(disposable)

    }


    fun connectToDeviceByName(name: String): Single<Tracker>
            = serviceProvider.bLEProvider.connectByName(name)

    fun stopScan() {
        serviceProvider.bLEProvider.stopScanning()
                .doOnComplete { BLELogHelper.d("Scanning was stopped") }
                .doOnError { BLELogHelper.d("Stop Scanning failed with error : " + it.message) }
                .subscribe({ }, { })
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

}
