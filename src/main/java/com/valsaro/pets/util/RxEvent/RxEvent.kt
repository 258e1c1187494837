/*
 * Acts as an app-wide event bus in which each kind of event has its own PublishSubject held in
 * this singleton. A post method pushes a value with onNext, and a matching getter hands the same
 * subject out as an Observable for subscribing. Values are delivered synchronously on the posting
 * thread. A PublishSubject keeps no history, so a subscriber sees only values posted after it
 * subscribed. Subjects are not serialized, so posts to one subject from different threads must not
 * overlap.
 */
package com.valsaro.pets.util.RxEvent

import android.location.Location
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.Pair

object RxEvent {

    private val navigationSubject = PublishSubject.create<String>()

    /**
     * Tab numbers flow from setInt to subscribers of getEventTab, and a number posted while nobody
     * is subscribed is lost.
     */
    private val recyclerViewSubject = PublishSubject.create<Int>()

    fun setInt(tab: Int) = recyclerViewSubject.onNext(tab)

    fun getEventTab(): Observable<Int> {
        return recyclerViewSubject
    }

    private val petFragmentSubject = PublishSubject.create<String>()

    private val keepScreenSubject = PublishSubject.create<Boolean>()

    private val validateTabsSubject = PublishSubject.create<Boolean>()

    private val logoutSubject = PublishSubject.create<Boolean>()

    private val updateListSubject = PublishSubject.create<Boolean>()


    private val populateListSubject = PublishSubject.create<Boolean>()

    private val noPetsSubject = PublishSubject.create<Boolean>()

    private val hideBusyIndicator = PublishSubject.create<Boolean>()

    private val endOfContent = PublishSubject.create<Boolean>()

    private val finishedTerms = PublishSubject.create<Boolean>()

    /**
     * Carries a PostAddPetAction instead of a flag, so subscribers of petAddEvent can branch on
     * DASHBOARD or PAIR_DEVICE.
     */
    private val addPetSuccessful = PublishSubject.create<PostAddPetAction>()

    private val pairDeviceSuccessful = PublishSubject.create<Boolean>()

    private val appToBackgroundNotifier = PublishSubject.create<Boolean>()

    /**
     * Each item pairs a device name (first) with a success flag (second), built by
     * postDeviceConnectState.
     */
    private val deviceconnectResult = PublishSubject.create<Pair<String, Boolean>>()

    private val deviceConnectFromDeviceLight = PublishSubject.create<String>()

    private val deviceNearby = PublishSubject.create<String>()

    private val apptsUpdated = PublishSubject.create<Boolean>()

    private val lostModeStateChangeEvent = PublishSubject.create<Boolean>()

    private val lostModeTurnedOnEvent = PublishSubject.create<Pair<String, Boolean>>()

    /**
     * Each item pairs an id (first) with a Location (second), and the Location is passed on as
     * given.
     */
    private val locationUpdateEvent = PublishSubject.create<Pair<String, Location>>()

    private val bluetoothState = PublishSubject.create<Boolean>()

    private val deviceLighBLEEvent = PublishSubject.create<Boolean>()

    private val locationPermissonEvent = PublishSubject.create<Boolean>()

    private val adventureDeleteEvent = PublishSubject.create<Boolean>()


    /**
     * Each string passed here reaches every current subscriber of getPetChoice, in the order it
     * was posted.
     */
    fun setPetChoices(choices: String) = petFragmentSubject.onNext(choices)

    fun getPetChoice(): Observable<String> {
        return petFragmentSubject
    }

    fun setScreen(screen: Boolean) = keepScreenSubject.onNext(screen)

    fun getScreenSubjec(): Observable<Boolean> {
        return keepScreenSubject
    }


    fun setTabsOn(tabs: Boolean) = validateTabsSubject.onNext(tabs)

    fun getTabSubject(): Observable<Boolean> {
        return validateTabsSubject
    }

    /**
     * Always emits true, so subscribers of getUpdateList respond to the emission itself rather
     * than to its value.
     */
    fun updateList() = updateListSubject.onNext(true)

    fun getUpdateList(): Observable<Boolean> {
        return updateListSubject
    }

    fun notifyDeviceToBackground(isBackground: Boolean) =
        appToBackgroundNotifier.onNext(isBackground)

    /**
     * This getter-only property returns the same subject on each read, typed as Observable so
     * holders can only subscribe.
     */
    val deviceToBackgroundNotifier: Observable<Boolean>
        get() = appToBackgroundNotifier

    fun lastPetremoved(lastPet: Boolean) = noPetsSubject.onNext(lastPet)

    fun getLastPetremoved(): Observable<Boolean> {
        return noPetsSubject
    }

    fun signalHide(hide: Boolean) = hideBusyIndicator.onNext(hide)

    fun recivedSignalHide(): Observable<Boolean> {
        return hideBusyIndicator
    }

    fun petAddEvent(): Observable<PostAddPetAction> = addPetSuccessful

    fun postPetAddEvent(action : PostAddPetAction) = addPetSuccessful.onNext(action)

    /**
     * Like updateList, this always emits true.
     */
    fun pairDeviceSucceeded() = pairDeviceSuccessful.onNext(true)

    fun getPairDeviceSucceeded(): Observable<Boolean> {
        return pairDeviceSuccessful
    }

    fun postDeviceConnectState(deviceName: String, success: Boolean) =
        deviceconnectResult.onNext(Pair(deviceName, success))

    fun deviceConnectState(): Observable<Pair<String, Boolean>> = deviceconnectResult


    fun postDeviceLightConnectSuccess(deviceName: String) =
        deviceConnectFromDeviceLight.onNext(deviceName)

    fun deviceLightConnectSuccess(): Observable<String> = deviceConnectFromDeviceLight


    fun postDeviceNearbyEvent(deviceName: String) =
        deviceNearby.onNext(deviceName)

    fun deviceNearbyEvents(): Observable<String> = deviceNearby


    fun postApptUpdatedEvent(updated: Boolean) =
        apptsUpdated.onNext(updated)

    fun apptUpdatedEvents(): Observable<Boolean> = apptsUpdated


    /**
     * The state is passed on as given with no comparison to the previous one, so repeated values
     * are delivered again.
     */
    fun postLostModeEvent(lostModeOn: Boolean) =
        lostModeStateChangeEvent.onNext(lostModeOn)


    fun lostModeEvent(): Observable<Boolean> = lostModeStateChangeEvent


    fun postBluetoothStateEvent(bluetoothOn: Boolean) =
        bluetoothState.onNext(bluetoothOn)

    fun bluetoothStateEvent(): Observable<Boolean> = bluetoothState

    fun postLostModeTurnedOnEvent(id: String, lostModeOn: Boolean) =
        lostModeTurnedOnEvent.onNext(Pair(id, lostModeOn))

    /**
     * This function shares its name with the private subject property, and Kotlin resolves the
     * call form to the function and a bare reference to the property.
     */
    fun lostModeTurnedOnEvent(): Observable<Pair<String, Boolean>> = lostModeTurnedOnEvent

    /**
     * A new Pair is made on each post, so no pair object is shared between emissions.
     */
    fun postLocationUpdateEvent(id: String, location: Location) =
        locationUpdateEvent.onNext(Pair(id, location))

    fun locationUpdateEvent(): Observable<Pair<String, Location>> = locationUpdateEvent


    fun postDeviceLightBluetoothEnableEvent(enabled: Boolean) =
        deviceLighBLEEvent.onNext(enabled)

    fun deviceLightBluetoothEnableEvent(): Observable<Boolean> = deviceLighBLEEvent


    fun postLocationPermissionEvent(enabled: Boolean) =
        locationPermissonEvent.onNext(enabled)

    fun locationPermissionEvent(): Observable<Boolean> = locationPermissonEvent


    /**
     * The flag is forwarded unchanged, and adventureDeleteEvent below exposes the same subject.
     */
    fun postAdventureDeleteEvent(enabled: Boolean) =
        adventureDeleteEvent.onNext(enabled)

    fun adventureDeleteEvent(): Observable<Boolean> = adventureDeleteEvent

}
