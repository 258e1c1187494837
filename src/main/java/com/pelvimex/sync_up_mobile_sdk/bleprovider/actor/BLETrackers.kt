/*
 * Scans for BLE devices and connects to them as trackers, exposing both through RxJava types that
 * run on the io scheduler and deliver on the Android main thread. Each scan clears and refills two
 * caches: signals keyed by device name and devices keyed by address. The connect methods only look
 * devices up in those caches, so a device must be seen by a scan before it can be connected.
 * Connecting reuses a ready tracker for the device or builds a new BLETracker that is handed the
 * Single's emitter. Every active scan callback is kept in a shared list so stopScanning can stop
 * all of them at once.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.actor

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Trackers
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class BLETrackers(val context: Context, val bleConfigProvider: IBLEConfigProvider) : Trackers {
    private val TAG: String = this.javaClass.simpleName
    val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val adapter: BluetoothAdapter? = manager.adapter
    /**
     * Keyed by device name; the value carries the identifier that is used as the devicesMap key by
     * the connect and disconnect lookups.
     */
    val signalsMap: MutableMap<String, Signal> = ConcurrentHashMap()
    val devicesMap: MutableMap<String, BluetoothDevice> = ConcurrentHashMap()
    /**
     * Holds the latest tracker per device, while allTrackers keeps every tracker created, which is
     * what disconnectTrackerByName searches.
     */
    val trackersMap: MutableMap<BluetoothDevice, Tracker> = HashMap()
    val allTrackers: ConcurrentLinkedQueue<Tracker> = ConcurrentLinkedQueue()
    val scanCallbacks: MutableList<ScanCallback> = CopyOnWriteArrayList()

    override fun isReady(): Boolean {
        // False both when Bluetooth is off and when the phone has no adapter at all.
        return adapter?.isEnabled ?: false
    }

    override fun scan(): Observable<Signal> {
        return scanner().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun stopScanning(): Completable {
        BLELogHelper.d("Stopping BLE scanning")
        // Stops every registered scan but does not remove the callbacks from the list; each is
        // removed only when its own subscription is disposed. Completes normally even when the
        // adapter or scanner is null.
        val stopScanning: Completable = Completable.create { emitter: CompletableEmitter ->
            for (scanCallback in scanCallbacks) {
                adapter?.bluetoothLeScanner?.stopScan(scanCallback)
                adapter?.bluetoothLeScanner?.flushPendingScanResults(scanCallback)
            }
            emitter.onComplete()
        }
        return stopScanning.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun scanner(): Observable<Signal> {
        BLELogHelper.d("Starting BLE scanning")
        // The caches are cleared when scan() is called, before anyone subscribes, so earlier
        // signals and devices can no longer be connected by name or address.
        signalsMap.clear()
        devicesMap.clear()
        return Observable.create { emitter: ObservableEmitter<Signal> ->
            val scanCallback: ScanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult?) {
                    super.onScanResult(callbackType, result)
                    result?.let {
                        val device = it.device
                        // Devices that report no name are ignored, since the name is both the
                        // prefix test and the cache key.
                        if (device != null && device.name != null) {
                            // Only devices whose name starts with a configured prefix are reported
                            val devicePrefix = bleConfigProvider.devicePrefixes.any { prefix ->
                                device.name!!.startsWith(prefix)
                            }
                            if (devicePrefix) {
                                BLELogHelper.d("%s onScanResult: %s %s", TAG, device.name, result)
                                val signal = Signal(device.name, device.address, result.rssi)
                                // Only the first sighting of a name per scan is emitted; later
                                // results just refresh the cache. For example, "X" seen at -70
                                // then -60 emits once with -70, while the cache ends up holding
                                // -60.
                                if (!signalsMap.containsKey(device.name)) emitter.onNext(signal)
                                signalsMap[device.name] = signal
                                devicesMap[device.address] = device
                            }
                        }
                    }
                }

                override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                    super.onBatchScanResults(results)
                    BLELogHelper.d("%s onBatchScanResults", TAG)
                }

                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                    BLELogHelper.d("%s onScanFailed", TAG)
                    // Ends the stream with an error, which also runs the cancellable and stops
                    // this scan.
                    emitter.onError(IOException("Scan failed with errorCode: $errorCode"))
                }
            }
            // Registered before the scan starts so a concurrent stopScanning can already reach it.
            scanCallbacks.add(scanCallback)
            // Disposing the subscription stops its scan and forgets its callback.
            emitter.setCancellable {
                adapter?.bluetoothLeScanner?.stopScan(scanCallback)
                scanCallbacks.remove(scanCallback)
            }
            // With no adapter or scanner nothing starts, and the Observable neither emits nor
            // terminates.
            adapter?.bluetoothLeScanner?.startScan(
                bleConfigProvider.scanFilters,
                ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                scanCallback
            )
        }
    }

    override fun connectByName(name: String): Single<Tracker> {
        BLELogHelper.d("connectByName $name")
        return Single.create<Tracker> { emitter: SingleEmitter<Tracker> ->
            val signal = signalsMap[name] ?: error("Signal $name not found")
            val  bluetoothDevice = devicesMap[signal.identifier]
            bluetoothDevice?.let {
                connect(it, emitter)
            } ?: error("bluetoothDevice $name not found")
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun connectByAddress(address: String): Single<Tracker> {
        return Single.create<Tracker> { emitter: SingleEmitter<Tracker> ->
            val bluetoothDevice = devicesMap[address]
            bluetoothDevice?.let {
                connect(it, emitter)
            } ?: error("bluetoothDevice $address not found")
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun connectBySignal(signal: Signal): Single<Tracker> {
        return Single.create<Tracker> { emitter: SingleEmitter<Tracker> ->
            val bluetoothDevice = devicesMap[signal.identifier]
            bluetoothDevice?.let {
                connect(it, emitter)
            } ?: error("bluetoothDevice for $signal not found")
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun connect(bluetoothDevice: BluetoothDevice, emitter: SingleEmitter<Tracker>) {
        BLELogHelper.d("$TAG connect to ${bluetoothDevice.name} at ${bluetoothDevice}.address")
        // A ready tracker is returned at once; an existing but not ready one is replaced by a
        // fresh tracker in connectTracker.
        val tracker = trackersMap[bluetoothDevice]
        if (tracker != null) {
            if (tracker.isReady()) {
                BLELogHelper.d("$TAG Tracker is connected: %s", tracker)
                emitter.onSuccess(tracker)
            } else {
                BLELogHelper.d("$TAG Tracker is NOT connected, CONNECT")
                connectTracker(bluetoothDevice, emitter)
            }
        } else {
            BLELogHelper.d("$TAG Tracker for device %s does not exist, CONNECT", bluetoothDevice)
            connectTracker(bluetoothDevice, emitter)
        }
    }

    private fun connectTracker(bluetoothDevice: BluetoothDevice, emitter: SingleEmitter<Tracker>) {
        BLELogHelper.d("$TAG connectTracker")
        // The new tracker gets the emitter, so whether the Single succeeds or fails is left to it.
        val tracker = BLETracker(context, bluetoothDevice, emitter, bleConfigProvider)
        trackersMap[bluetoothDevice] = tracker
        allTrackers.add(tracker)
    }

    override fun disconnectTrackerByName(name: String) {
        // filter builds a separate list, so removing from the queue inside forEach does not
        // disturb the iteration. The trackersMap entry is dropped only if the name's signal and
        // device are still cached.
        allTrackers.filter {
            it.name == name
        }.forEach {
            it.disconnect()
            allTrackers.remove(it)
            signalsMap[name]?.let { signal ->
                devicesMap[signal.identifier]?.let { device ->
                    trackersMap.remove(device)
                }
            }
        }
    }

    override fun hasCachedSignal(name: String): Boolean {
        // True only for names seen since the most recent scan() call.
        BLELogHelper.d("${TAG} signalsMap : ${signalsMap}")
        BLELogHelper.d("${TAG} hasCachedSignal : ${signalsMap.containsKey(name)}")
        return signalsMap.containsKey(name)
    }

}
