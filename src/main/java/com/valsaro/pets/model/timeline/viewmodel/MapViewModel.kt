/*
 * Backs a pet map screen in three ways: it loads the selected pet's circular geofences into
 * LiveData, checks whether the pet's tracker is within Bluetooth range, and reads or writes
 * per-device flags and timeline records through the preference manager. Geofence and proximity
 * results reach the UI only through the LiveData fields. The proximity result is sent as a
 * one-shot Event that carries one of the companion constants. Every Rx subscription goes into one
 * CompositeDisposable, and onCleared disposes it so pending work stops when the view model is
 * cleared.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.extension.toListAppVersion
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.model.geofence.enums.Shape
import com.valsaro.pets.repository.BleRepository
import com.valsaro.pets.repository.SafezoneRepository
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.Event
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class MapViewModel @Inject constructor(
    val defaults: UserDefaults,
    val app: Application,
    private var repository: SafezoneRepository,
    private var userRepository: UserRepository,
    private var bleRepository: BleRepository,
    private var preferenceSettingsManager: PreferenceSettingsManager
) : AndroidViewModel(app) {

    /**
     * Set with postValue from Rx callbacks, so it can be updated off the main thread. A failed
     * fetch posts an empty list, which replaces any earlier list.
     */
    val geofenceListForPet = MutableLiveData<List<GeofenceResponse>>()
    private val compositeDisposable = CompositeDisposable()
    var locationPermissionGranted = ObservableBoolean(true)
    var locationPermissionTextEnabled = ObservableBoolean(true)
    var loading = MutableLiveData<Boolean>()
    /**
     * Carries PROXIMITY_SCAN_SUCCESSFUL or PROXIMITY_SCAN_FAILED, wrapped in Event so observers
     * can treat each result as a single occurrence.
     */
    var navigationCommand = MutableLiveData<Event<Int>>()

    /**
     * Does nothing when no pet is selected or the selected pet has no current device.
     */
    fun getSafezoneForPet() {
        defaults.selectedPet?.currentDevice?.let {
            val disposable = repository.getGeofences(it.id)
                .subscribe({ result ->
                    result?.let {
                        // Only circle-shaped geofences are kept, and other shapes are dropped
                        // before conversion to the app model.
                        val geoCircles = result.filter {
                            it.geofence.shape.toAppVersion() == Shape.CIRCLE
                        }
                        geofenceListForPet.postValue(geoCircles.toListAppVersion())
                    }
                }, { error ->
                    Timber.e("Error occurred to fetch geofence for device %s. $error", it.id)
                    geofenceListForPet.postValue(listOf())
                })
            disposable.disposedBy(compositeDisposable)
        }
    }

    fun checkAndInitiateProximityScan(pet: AddPet) {
        // Set synchronously here. It is cleared either in doAfterTerminate or in the Bluetooth-off
        // branch, so every path turns it off.
        loading.value = true
        PetsLogger.dTag("ProximityManager", "initiating Proximity scan")

        val context = app
        if (PermissionsUtil.isBluetoothOn(context.applicationContext)) {

            // The check runs on the io scheduler and its result is observed on the main thread,
            // which lets the callbacks below assign LiveData values directly. stopScan runs only
            // after the check completes. A failure in either step triggers doOnError, and the
            // empty error consumer in subscribe keeps the error from reaching RxJava's global
            // error handler.
            val disposable = startProximityScan(pet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(bleRepository.stopScan())
                .doAfterTerminate {
                    loading.value = false
                }
                .doOnComplete {

                    PetsLogger.dTag("ProximityManager", "Device found within BLE range")
                    navigationCommand.value = Event(PROXIMITY_SCAN_SUCCESSFUL)
                }
                .doOnError { error ->
                    PetsLogger.dTag("ProximityManager", "Proximity scanning failed: ${error.message}")
                    navigationCommand.value = Event(PROXIMITY_SCAN_FAILED)

                }
                .subscribe({}, {})
            compositeDisposable.add(disposable)
        } else {
            PetsLogger.dTag("ProximityManager", "Bluetooth is off not to start scanning")
            loading.value = false
            navigationCommand.value = Event(PROXIMITY_SCAN_FAILED)
        }

    }

    /**
     * Takes one of two paths. A tracker already present in cached signals is proved reachable by
     * connecting to it. Otherwise a fresh scan must see its signal within the timeout.
     */
    private fun startProximityScan(pet: AddPet): Completable {
        val deviceName = generateDeviceName(pet.currentDevice?.hardwareId)
        PetsLogger.dTag("ProximityManager", "checking cached signals for $deviceName")

        return if (bleRepository.hasCachedSignal(deviceName)) {
            // The tracker is disconnected on both success and failure, so the connection serves
            // only as proof that it is in range.
            bleRepository.connectByName(deviceName)
                .doOnError {
                    PetsLogger.dTag("ProximityManager", "connectByName failed: $deviceName")
                    bleRepository.disconnectTrackerByName(deviceName)
                }
                .map {
                    PetsLogger.dTag("ProximityManager", "connectByName succeeded: $deviceName")
                    bleRepository.disconnectTrackerByName(deviceName)
                }
                .ignoreElement()

        } else {
            // The 10000 ms timeout covers the whole wait for a matching signal. If it expires, the
            // error propagates and checkAndInitiateProximityScan reports PROXIMITY_SCAN_FAILED.
            PetsLogger.dTag("ProximityManager", "$deviceName not in cached signals. Initiating BLE scan.")

            // Signals from other devices are skipped, so the scan waits for the pet's tracker until
            // the timeout.
            bleRepository.scan()
                .filter { isSignalFoundForDevice(it, pet.currentDevice?.hardwareId) }
                .firstOrError()
                .map { signal ->

                    if (!isSignalFoundForDevice(signal, pet.currentDevice?.hardwareId)) {
                        throw Exception("Device not found in BLE scan")
                    }
                    PetsLogger.dTag("ProximityManager", "Signal found during scanning")
                    signal
                }
                .doOnError { error ->
                    PetsLogger.dTag("ProximityManager", "Signal not found during scanning: ${error.message}")
                }
                .timeout(10000, TimeUnit.MILLISECONDS)
                .ignoreElement()

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every geofence, proximity and permission subscription still pending.
        compositeDisposable.dispose()
    }

    /**
     * The returned user and any error are both ignored, so only the request itself matters.
     */
    fun patchUserLocationPermission() {
        val disposable = userRepository.patchUserLocationPermission()
            .subscribe({ user ->
            }, { error ->
            })
        compositeDisposable.add(disposable)
    }

    // BLE name is "SUP" followed by the last six characters of the hardware id
    private fun generateDeviceName(hardwareId: String?): String {
        // Takes the text after the last colon. An id with no colon is used whole, so
        // "ABC123456789" gives "SUP456789".
        val lastPart = hardwareId?.split(":")?.last()
        return "SUP" + (lastPart?.substring(lastPart.length - 6))
    }

    private fun isSignalFoundForDevice(signal: Signal, hardwareId: String?): Boolean {
        // Compares the last six characters of the advertised name with those of the hardware id,
        // ignoring case. For example, name "SUP4a5b6c" matches an id ending "4A5B6C". A null
        // hardware id makes equals return false.
        val deviceId = signal.name.substring(signal.name.length - 6)
        val hardwareId = hardwareId?.substring(hardwareId.length - 6)
        return deviceId.equals(hardwareId, ignoreCase = true)
    }

    fun getLostModeStateForDevice(id: String): Boolean {
        // The key is the fixed prefix plus the device id, so each device has its own flag.
        // saveLostModeStateForDevice only ever writes true.
        return preferenceSettingsManager.getBooleanSetting("lost_mode_event_deliverd$id")
    }

    fun saveLostModeStateForDevice(id: String) {
        preferenceSettingsManager.saveBooleanSetting("lost_mode_event_deliverd$id", true)
    }

    fun timelineRecordExists(petId: String): Timeline? {
        return preferenceSettingsManager.timelineRecordExists(petId)
    }

    companion object {
        /**
         * Observers of navigationCommand compare against these two values to choose where to
         * navigate.
         */
        const val PROXIMITY_SCAN_SUCCESSFUL = 1
        const val PROXIMITY_SCAN_FAILED = 2
    }
}
