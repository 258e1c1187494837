/*
 * Implements BLEServiceProvider by passing each call straight to a BLETrackers instance and
 * returning its result unchanged. Construction has a side effect: a BLEReceiver is registered on
 * the Application for pairing, bonding, link and adapter-state broadcasts. This class keeps no
 * reference to that receiver.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.IntentFilter

import com.pelvimex.sync_up_mobile_sdk.bleprovider.actor.BLETrackers
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Trackers
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLEReceiver
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.text.Charsets

import org.greenrobot.eventbus.EventBus

class BLEDataProvider(
        val app: Application,
        private val bleConfigProvider: IBLEConfigProvider
) : BLEServiceProvider {
    /**
     * Assigned once in init, after the receiver is registered, and every override delegates to it.
     */
    private val trackers: Trackers

    init {
        // The filter covers pairing requests, bond-state changes, ACL connects and disconnects,
        // and adapter state changes such as Bluetooth being turned on or off.
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver gets the configured PIN as UTF-8 bytes and the default EventBus, so
        // anything it posts reaches subscribers of that process-wide bus.
        app.registerReceiver(
                BLEReceiver(
                        bleConfigProvider.pin.toByteArray(Charsets.UTF_8),
                        EventBus.getDefault()
                ), filter)
        trackers = BLETrackers(app,bleConfigProvider)
    }

    override fun isReady() = trackers.isReady()

    override fun scan() = trackers.scan()

    override fun stopScanning(): Completable = trackers.stopScanning()

    override fun connectByName(name: String) : Single<Tracker> = trackers.connectByName(name)

    override fun connectByAddress(address: String) : Single<Tracker> = trackers.connectByAddress(address)

    override fun connectBySignal(signal: Signal) : Single<Tracker> = trackers.connectBySignal(signal)

    override fun disconnectTrackerByName(name: String) = trackers.disconnectTrackerByName(name)

    override fun hasCachedSignal(name: String) = trackers.hasCachedSignal(name)
}
