/*
 * Runs RxJava requests through the injected repositories and reports their outcomes to the UI
 * through MutableLiveData fields: the notification badge, the loading flag, alert dialog codes,
 * navigation commands and the terms update result. Every subscription started here goes into one
 * CompositeDisposable, which is cleared in onCleared, so results that arrive later are dropped.
 * checkAppUpdates can lead on to checkForFirmwareUpdates, and this happens only when the version
 * check completes and its last result had no applicationVersion. Alert and navigation codes come
 * from the companion constants, except logout, which posts a literal 3 to navigationCommand.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.apptentive.android.sdk.Apptentive
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.CurrentFirmwareVersion
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.ReportDeviceData
import com.valsaro.pets.model.TermsDocument
import com.valsaro.pets.model.enums.ApptentiveCustomEvent
import com.valsaro.pets.repository.AppRepository
import com.valsaro.pets.repository.SignInRepository
import com.valsaro.pets.repository.TermsRepository
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.VersionUtil
import com.valsaro.pets.util.disposedBy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class MainViewModel @Inject constructor(
        private val app: Application,
        private var userRepository: UserRepository,
        private var appRepository: AppRepository,
        private var termsRepository: TermsRepository,
        private var signInRepository: SignInRepository,
        private var userDefaults: UserDefaults,
        private var buildConfig: IBuildConfigProvider,
        private var preferenceSettingsManager: PreferenceSettingsManager,
        private var apptentiveManager: ApptentiveManager) : AndroidViewModel(app) {

    companion object {
        /**
         * Look-back window in days for getNotifications; the other constants are codes posted to
         * showAlertDialog (2 to 4) or navigationCommand (1).
         */
        const val numberOfDaysAgo = 30
        const val NAV_DASHBOARD = 1
        const val APP_UPDATE_REQUIRED = 2
        const val APP_UPDATE_OPTIONAL = 3
        const val FIRMWARE_UPDATE_AVAILABLE = 4
    }

    /**
     * Written in checkAppUpdates' onNext and read in its onComplete; it stays false if the version
     * call errors, since onComplete is then never called.
     */
    private var shouldCheckForFirmwareUpdates: Boolean = false
    /**
     * Holds the unread count from the last non-empty notification result; errors and empty results
     * leave it unchanged.
     */
    var unreadNotifications: Int = 0
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    var showNotificationBadge = MutableLiveData<Boolean>()
    var loading = MutableLiveData<Boolean>()
    var showAlertDialog = MutableLiveData<Int>()
    var navigationCommand = MutableLiveData<Int>()
    /**
     * The stored ReportDeviceData comes straight from PreferenceSettingsManager and can be null.
     */
    fun getGetStoredSensorDataRequestObject(): ReportDeviceData? {
        return preferenceSettingsManager.getStoredSensorDataRequestObject()
    }
    /**
     * Set to true after updateUserTerms succeeds and to false when it fails.
     */
    var termsUpdated = MutableLiveData<Boolean>()
    override fun onCleared() {
        super.onCleared()
        // clear() disposes every pending request so no callback writes LiveData after the view
        // model is gone.
        compositeDisposable.clear()
    }

    fun petDeviceCreatedEvent() {
        apptentiveManager.petDeviceCreatedEvent()
    }

    /**
     * With dashboardOnComplete, the success handler and the error handler both end loading and
     * post NAV_DASHBOARD, so the caller moves on either way.
     */
    fun getNotifications(activity: Activity, dashboardOnComplete: Boolean = false) {
        if (dashboardOnComplete) {
            loading.value = true
        }
        // zipWith waits for both streams, so an error in either the notifications or the pet fetch
        // sends the call to the error handler.
        compositeDisposable.add(
                userRepository
                        .getNotifications(DateUtils.getDateDaysAgo(numberOfDaysAgo))
                        // Pets are fetched alongside; only the notifications are passed on
                        .zipWith(UserDefaults.getInstance()
                                .fetchPets(activity)
                                .toObservable(),
                                BiFunction { t1, _ -> t1
                                }
                        )
                        .subscribe({ notificationList ->
                            if (notificationList.isNotEmpty()) {
                                // Only entries whose read flag equals false are counted; for
                                // example 5 notifications with 2 unread give unreadNotifications =
                                // 2 and the badge shown.
                                val unreadList =
                                        notificationList
                                                .sortedByDescending { it.createdDateTime }
                                                .filter { it.read == false }
                                unreadNotifications = unreadList.size
                                // The badge is shown only when at least one notification in
                                // the window is unread.
                                showNotificationBadge.value = unreadNotifications > 0
                            } else {
                                showNotificationBadge.value = false
                            }
                            if (dashboardOnComplete) {
                                loading.value = false
                                navigationCommand.value = NAV_DASHBOARD
                            }
                        }, {
                            Timber.e(it)
                            if (dashboardOnComplete) {
                                loading.value = false
                                navigationCommand.value = NAV_DASHBOARD
                            }
                        })
        )
    }

    fun checkAppUpdates() {
        // Demo builds skip the version check and therefore the firmware check too.
        if (buildConfig.isDemo) return
        compositeDisposable.add(
                appRepository.checkAppVersion(VersionUtil.currentAppVersion)
                        .subscribe({
                            // A returned applicationVersion picks the dialog from its required
                            // flag: true posts APP_UPDATE_REQUIRED, otherwise APP_UPDATE_OPTIONAL.
                            it.applicationVersion?.let { version ->
                                if (version.required) {
                                    showAlertDialog.value = APP_UPDATE_REQUIRED
                                } else {
                                    showAlertDialog.value = APP_UPDATE_OPTIONAL
                                }
                            }
                            // A pending app update suppresses the firmware check, so at most one
                            // kind of update dialog follows one check.
                            shouldCheckForFirmwareUpdates = it.applicationVersion == null
                        }, {
                            Timber.d("Version Check failed: $it")
                            Timber.e(it)
                        }, {
                            if (shouldCheckForFirmwareUpdates) {
                                checkForFirmwareUpdates()
                            }
                        }))
    }

    /**
     * Sends one firmware request for each pet whose current device reports a wifi software
     * version. All of these requests share updatePetList, and each one's doFinally can post the
     * dialog. With two pets where only the first gets a firmwareVersion, the list holds one id, so
     * the dialog is posted when the first request finishes and again when the second finishes.
     */
    private fun checkForFirmwareUpdates() {
        val updatePetList = mutableListOf<String>()
        userDefaults.petList.map {
            it.currentDevice?.let { device ->
                updatePetList.clear()
                device.latestSensors?.device?.softwareWifiVersion?.let { versionCode ->
                    appRepository.checkFirmwareVersion(CurrentFirmwareVersion("", "FIRMWARE", "PETS1", versionCode, device.id))
                        .map {
                            it.firmwareVersion?.let { version ->
                                updatePetList.add(device.id)
                                // The offered firmware version is recorded as Apptentive custom
                                // person data.
                                Apptentive.addCustomPersonData(ApptentiveCustomEvent.DEVICE_WiFI_UPDATEED_VERSION.customEventType, version.version)
                            }
                            // map yields Unit; the work happens here as side effects, so the empty
                            // subscriber handlers lose nothing.
                            Unit
                        }
                        .doOnError { Timber.e(it) }
                        .doFinally {
                            // The firmware dialog is held back while an error dialog is showing.
                            if (updatePetList.isNotEmpty() && !DialogUtil.isShowingErrorDialog()) {
                                showAlertDialog.value = FIRMWARE_UPDATE_AVAILABLE
                            }
                        }
                        .subscribe({}, {})
                        .disposedBy(compositeDisposable)
                }
            }
        }
    }

    fun snoozeFirmwareNotification() {
        // 24 h × 60 min × 60 s × 1000 ms = 86,400,000, so the snooze date is exactly one day from
        // now.
        val twentyFourHoursInMilliseconds = 86400000
        val date = Date(System.currentTimeMillis() + twentyFourHoursInMilliseconds)
        compositeDisposable.add(userRepository.patchUserWithSnoozeNotification(date)
                .subscribe({
                    Timber.d("Snooze set for 24 hours.")
                }, {
                    Timber.d("Unable to set snooze to 24 hours. $it")
                    Timber.e(it)
                }))
    }

    fun getReportDataConfig() {
        compositeDisposable.add(appRepository.getReportDataConfig()
                .subscribe({
                    // On success the config is kept in userDefaults; a failure only logs the
                    // message.
                    userDefaults.saveDataReportConfig(it)
                    SuperLog.eTag("MainViewModel", "Retrieving data reporting config succeeded")
                }, {
                    SuperLog.eTag("MainViewModel", "Error retrieving data reporting config" + "${it.message}")
                }))
    }

    fun getTerms(): Observable<List<TermsDocument>> {
        // Returned unsubscribed; the caller owns the subscription, which is not added to
        // compositeDisposable.
        return termsRepository.getTerms()
    }

    fun updateUserTerms(terms: TermsDocument?, icn: TermsDocument?) {
        compositeDisposable.add(termsRepository.updateUserWithTerms(terms, icn)
                .subscribe({
                    termsUpdated.value = true
                }, {
                    termsUpdated.value = false
                    Timber.e(it)
                }))
    }

    fun logout(activity: Activity) {
        // The push token is deregistered only when one is stored, and this runs alongside the
        // sign-out rather than before it.
        preferenceSettingsManager.getObject("PUSH_TOKEN", String::class.java)?.let {
            compositeDisposable.add(appRepository.deregisterPush(it)
                    .subscribe({
                        Timber.d("Logging out user. Unregistered push token.")
                    }, { it ->
                        Timber.e(it)
                    }))
        }
        compositeDisposable.add(signInRepository.logout()
                .doAfterTerminate {
                    UserDefaults.getInstance().clear()
                }
                .subscribe({
                    navigationCommand.value = 3
                }, {
                    Timber.e(it)
                    SuperLog.e("ASDK failed to logout. ${it.message}", it)
                }))
    }

    fun patchUserLocationPermission() {
        // The result and any error are both ignored.
        compositeDisposable.add(userRepository.patchUserLocationPermission()
            .subscribe({},{}))
    }
    fun saveUsers() {
        // Each emitted user is saved through saveUserDetail and logged.
        userRepository.users.subscribe({
            userRepository.saveUserDetail(it)
          Timber.e(it.toString())

        },{
            Timber.e(it)
        })?.let { compositeDisposable.add(it) }
    }

    fun deleteSensorDataRequestObject(){
        // Removes the stored sensor data entry kept under this key.
        preferenceSettingsManager.deleteSensorDataRequestObject("sensor_data_object_key")
    }


}
