/*
 * Adds lost-mode tracking to screens that extend it. It polls the pet list, patches pet locations
 * from location-update events, and turns a device's lost mode on or off through the platform
 * provider. Turning lost mode on starts a 19-minute timer whose tick asks the user whether to keep
 * tracking. Continuing re-enables lost mode and restarts the timer; stopping switches lost mode
 * off. Polling, events and timers live in bag, while the lost-mode requests live in
 * compositeDisposable. Several steps act only when the instance is a MapFragment.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.apptentive.android.sdk.Apptentive
import com.valsaro.pets.R
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.extension.toSDKVersion
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.directiontracking.TrackingViewModel
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.model.response.devices.OnOffSensorRequest
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.RxEvent.RxEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Minutes until the tracking-timeout prompt, used as both the initial delay and the period of the
 * timer.
 */
private const val TRACKING_TIMEOUT = 19L

open class BaseTrackFragment : BaseFragment() {
    protected var lostModeOnPet: AddPet? = null
    /**
     * Handle of the current timeout timer. It is disposed when the prompt opens or lost mode is
     * switched off, and it is replaced each time tracking starts again.
     */
    internal var trackTimeoutDisposable: Disposable? = null
    var selectedPet: AddPet? = null
    private var deviceNearbyEvent: Disposable? = null
    var id : String? = null
    protected var petList: List<AddPet> = emptyList()
    var deviceFound: Boolean = false
    private val vm = TrackingViewModel()
    /**
     * Kept apart from bag, so clearing bag in onDestroyView does not cancel the lost-mode
     * requests; nothing in this class clears it.
     */
    val compositeDisposable = CompositeDisposable()

    var handler: Handler = Handler(Looper.getMainLooper())
    var proximityScanningInProgress: Boolean = false
    var bleProximityScanHandler: Handler = Handler(Looper.getMainLooper())

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // DayViewFragment instances skip the pet polling; every other instance starts it here.
        if (this !is com.valsaro.pets.fragment.DayViewFragment)
            startFetchPets()
        // Without a device on the selected pet, fall back to the pet whose lost mode is on and enabled
        if(selectedPet?.currentDevice == null){
           // Picks the first stored pet whose device reports lost mode ON and has the lost-mode
           // command enabled; the result is null if no pet matches.
           selectedPet = UserDefaults.instance.petList.find {
               it?.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name && it?.currentDevice?.lostModeData?.lostModeCommandEnabled == true
           }
        }
        // Each event carries a hardware id and a location. Every pet in petList with that hardware
        // id has its stored coordinates overwritten in place, and then a MapFragment redraws its
        // markers.
        RxEvent.locationUpdateEvent()
            .subscribe { (hardWareId, location) ->
                val pet = petList.filter {
                    it.currentDevice?.hardwareId == hardWareId
                }
                for (p in pet) {
                    // Pets with no stored location object are left unchanged; no location is
                    // created for them.
                    p.currentDevice?.latestSensors?.location?.apply {
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                }
                if (this is com.valsaro.pets.fragment.MapFragment) {
                    this.getAllPetDataAndPlaceMarkers(petList)
                }
            }.disposedBy(bag)
    }

    fun startFetchPets() {
        // First fetch after 500 ms, then one every 10 s, until bag is cleared or disposed.
        Observable.interval(
            500L,
            10000L,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fetchPets() }, { throwable ->
                Timber.e("Exception: %s", throwable.message)
            })
            .disposedBy(bag)
    }

    fun fetchPets() {
        UserDefaults.instance
            .fetchPets(activity)
            .doOnSuccess {
                // petList is replaced as a whole with each successful fetch.
                petList = it
                if (this is com.valsaro.pets.fragment.MapFragment) {
                    this.getAllPetDataAndPlaceMarkers(petList)
                }
            }
            .doAfterTerminate {
                // Runs after both success and error, so a MapFragment redraws clusters even when
                // the fetch fails.
                if (this is com.valsaro.pets.fragment.MapFragment) {
                    this.drawClusterAndUpdateCenterPetLocation()
                }
            }
            .subscribe({}, { t -> Timber.d("Error getting pets $t") }).disposedBy(bag)
    }

   fun showBleProximityPopup() {
       DialogUtil.showSyncUpErrorDialog(requireActivity(),
           getString(R.string.bluetooth_proximity),
           getString(R.string.bluetooth_proximity_msg,selectedPet?.name ?: "Your pet"),
           R.string.start_tracking, R.string.dismiss, {
               // Primary button: opens directions (MapFragment only), then asks for lost mode on
               // the selected pet.
               DialogUtil.hideSyncUpDialog()
               showDirectionFragment()
               turnOnTrackMode(selectedPet)

           }, {
               DialogUtil.hideSyncUpDialog()
           }, true
           )
    }

    private fun showDirectionFragment() {
        if (this is MapFragment) {
            this.navigateToDirectionFragment()
        }
    }

    private fun stopProximityScanning(skipDispose: Boolean = false) {
        stopScanningForProximity()
        if (!skipDispose)
            // dispose, unlike clear, leaves bag disposed for good. Anything added to it
            // afterwards, such as polling or timers, is disposed at once.
            bag.dispose()
    }

    fun onStopTrackClicked(skipPopBackStack: Boolean = false, stopProximityScan: Boolean = true) {
        // Device id resolution order: the globally selected pet's device first. Otherwise, when
        // this fragment's selectedPet has no device, the first pet with lost mode on and enabled.
        // Otherwise selectedPet's own device, which the else branch reaches only when that device
        // is non-null. Example: a global pet without a device and a local pet with one gives the
        // local device id.
        val id: String? = when {
            UserDefaults.instance.selectedPet?.currentDevice != null -> {
                UserDefaults.instance.selectedPet?.currentDevice?.id
            }
            selectedPet?.currentDevice == null -> {
                val pet = UserDefaults.instance.petList.find {
                    it?.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name && it.currentDevice?.lostModeData?.lostModeCommandEnabled == true
                }
                pet?.currentDevice?.id
            }
            else -> {
                selectedPet?.currentDevice?.id!!
            }
        }

        // Without a device id no request is made, and only the back stack is popped (unless
        // skipped).
        if (id != null) {
            serviceProvider.platformProvider.setDeviceLostModeOn(id,
                OnOffSensorRequest(false).toSDKVersion()).doOnComplete {
                if (!skipPopBackStack)
                    activity?.supportFragmentManager?.popBackStack()
            }.subscribe({
                RxEvent.postLostModeEvent(false)
                // The key uses selectedPet's id, which is still set here because
                // stopProximityScanning, which clears it, runs after.
                preferenceSettingsManager.deleteObject("lost_mode_event_deliverd" + selectedPet?.id)
                if (stopProximityScan) {
                    // skipPopBackStack doubles as skipDispose: when the screen stays, bag is kept;
                    // when it is popped, bag is disposed.
                    stopProximityScanning(skipPopBackStack)
                }
                trackTimeoutDisposable?.dispose()

            }, {
                Toast.makeText(context, "Lost mode failed to disable", Toast.LENGTH_SHORT)
                    .show()
            }).disposedBy(compositeDisposable)
        } else if (!skipPopBackStack) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    protected fun turnOnTrackMode(selectedPet: AddPet?) {
            // Does nothing when the pet or its device is null.
            selectedPet?.currentDevice?.let {device ->
                serviceProvider.platformProvider.setDeviceLostModeOn(
                    device.id,
                    OnOffSensorRequest(true).toSDKVersion()
                ).subscribe({

                    Apptentive.engage(activity, ApptentiveEvent.LOST_MODE_ATTEMPT_ACTIVATE.eventType)
                    RxEvent.postLostModeEvent(true)
                    // Posts the general lost-mode event and the per-device one.
                    RxEvent.postLostModeTurnedOnEvent(device.id, false)

                    // Repeating timer with its first tick after 19 minutes. Each tick calls
                    // onTrackRefreshed, which disposes this timer first, so it fires once per
                    // start.
                    trackTimeoutDisposable = Observable.interval(
                        TRACKING_TIMEOUT,
                        TRACKING_TIMEOUT,
                        TimeUnit.MINUTES
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onTrackRefreshed() }, { t -> onError(t) })
                    // Added to bag so that clearing the view also stops the timer.
                    trackTimeoutDisposable?.let { bag.add(it) }

                }, {
                    Toast.makeText(context, "Lost mode failed to enable", Toast.LENGTH_SHORT)
                        .show()
                }).disposedBy(compositeDisposable)
            }
        }

    internal fun onTrackRefreshed() {
        // Disposed first so no further ticks arrive while the prompt is open. The timer is
        // recreated only if the user continues.
        trackTimeoutDisposable?.dispose()
        // Must run while the fragment is attached; with no activity the cast throws.
        val hostActivity: Activity = activity as Activity
        DialogUtil.showSyncUpErrorDialog(hostActivity,
            R.string.tracking_timeout_title,
            R.string.tracking_timeout_message, R.string.continue_tracking, R.string.stop_tracking, {
                DialogUtil.hideSyncUpDialog()
                // Continue: re-enables lost mode for selectedPet's device, with a loading dialog
                // shown around the request. Nothing happens when selectedPet has no device.
                selectedPet?.currentDevice?.let {device ->
                    serviceProvider.platformProvider.setDeviceLostModeOn(
                        device.id,
                        OnOffSensorRequest(true).toSDKVersion()
                    ).doOnSubscribe {
                        DialogUtil.showLoadingDialog(
                            requireActivity()
                        )
                    }.doOnComplete {
                        DialogUtil.hideLoadingDialog()
                        // After success, warns when DateUtils.isUpdateTime24HourAgo is true for
                        // the device's last location date.
                        if (DateUtils.isUpdateTime24HourAgo(device.latestSensors?.location?.updateDate))
                            show24HourSinceLastUpdate()
                    }.doOnError {
                        DialogUtil.hideLoadingDialog()
                    }.subscribe({

                        // Same 19-minute timer as in turnOnTrackMode, restarted only after the
                        // request succeeds.
                        trackTimeoutDisposable = Observable.interval(
                            TRACKING_TIMEOUT,
                            TRACKING_TIMEOUT,
                            TimeUnit.MINUTES
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ onTrackRefreshed() }, { t -> onError(t) })

                        trackTimeoutDisposable?.let { bag.add(it) }
                    }, {
                        Toast.makeText(context, "Lost mode failed to enable", Toast.LENGTH_SHORT)
                            .show()
                    }).disposedBy(compositeDisposable)
                }
            }, {
                DialogUtil.hideSyncUpDialog()
                // Stop: resets the local view model's navigation state, then switches lost mode
                // off with default arguments, which pop the back stack and dispose bag.
                vm.nav_state.onNext(TrackingViewModel.State.INIT)
                onStopTrackClicked()
            })
    }

    private fun onError(t: Throwable) {
        SuperLog.dTag("OnError in Observable Timer", t.message)
    }

    private fun show24HourSinceLastUpdate() {
        DialogUtil.showSyncUpErrorDialog(
            activity as Activity, R.string.day_since_last_update_title,
            R.string.day_since_last_update_message,
            R.string.dismiss, secondaryBtnText = null, secondary = null, primary = {
                DialogUtil.hideSyncUpDialog()
            })
    }

    fun isCurrentFragment() : Boolean {
        // Compares class names, so any instance of this same class counts as current.
        return currentFragment?.javaClass?.name == this::class.java.name
    }

    /**
     * Resets the scan flags and selectedPet, and drops every pending callback on handler;
     * bleProximityScanHandler is left untouched.
     */
    fun stopScanningForProximity() {
        serviceProvider.bLEProvider.stopScanning()
        proximityScanningInProgress = false
        deviceFound = false
        selectedPet = null
        handler.removeCallbacksAndMessages(null)
    }
}
