/*
 * Drives the debug screen: each method starts a repository, Apptentive or SDK call, and the
 * outcome reaches the view only through three LiveData fields. Device registration and test pushes
 * post a companion code to debugSuccessCommand on success, or a code paired with the error to
 * errorCommand on failure. Every subscription is collected in one CompositeDisposable that is
 * cleared with the view model.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import android.location.Location

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.repository.DeviceRepository
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.UserDefaults

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlin.Pair

import okhttp3.OkHttpClient

/**
 * ViewModel behind the debug menu: registers a device for the selected pet, sends test pushes,
 * triggers Apptentive test events and surveys, and reports beacon locations.
 */
class DebugViewModel @Inject constructor(val app: Application,
                                         private val userRepository: UserRepository,
                                         private val deviceRepository: DeviceRepository,
                                         private val serviceProvider: ServiceProvider,
                                         private val bleClient: OkHttpClient,
                                         private var apptentiveManager: ApptentiveManager,
                                         private val preferenceSettingsManager: PreferenceSettingsManager) : AndroidViewModel(app) {
    /**
     * Result codes: 1 and 2 go to debugSuccessCommand, while 3 and 4 go to errorCommand together
     * with the Throwable that caused the failure.
     */
    companion object {
        const val REGISTER_DEVICE_SUCCESSFUL = 1
        const val TEST_PUSH_SUCCESSFUL = 2
        const val DEVICE_REGISTER_FAILED = 3
        const val TEST_PUSH_FAILED = 4
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Only registerDevice changes this, setting it true at the start and false once the chain
     * ends.
     */
    var loading = MutableLiveData<Boolean>()
    var debugSuccessCommand = MutableLiveData<Int>()
    var errorCommand = MutableLiveData<Pair<Int, Throwable>>()

    fun getSavedUserDetail() = userRepository.getSavedUserDetail()

    fun testApptentiveEvent() {
        apptentiveManager.testApptentiveEvent()
    }

    fun testApptentiveSurvey() {
        apptentiveManager.testApptentiveSurvey()
    }

    fun registerDevice(imei: String) {
        // Read before loading is set, so with no selected pet the !! throws here and no request is
        // made.
        val petId = UserDefaults.getInstance().selectedPet?.id!!
        loading.value = true
        val disposable = deviceRepository.registerDevice(imei)
                .map {
                    // An empty result list yields null, which is replaced by "INVALID", and that
                    // string is then passed to linkDeviceToPet as the device id.
                    val id: String? = it.firstOrNull()?.id
                    id.takeIf { id != null } ?: "INVALID"
                }
                .flatMapCompletable {
                    // ignoreElements drops whatever the link call emits, so only its completion or
                    // error reaches the callbacks below.
                    deviceRepository.linkDeviceToPet(petId, it).ignoreElements()
                }
                .doOnComplete {
                    debugSuccessCommand.value = REGISTER_DEVICE_SUCCESSFUL
                }
                .doOnError {
                    errorCommand.value = Pair(DEVICE_REGISTER_FAILED, it)
                }
                .doAfterTerminate {
                    loading.value = false
                }
                .subscribe({}, {})
        compositeDisposable.add(disposable)
    }

    fun sendPushToUser(content: AppCenterNotificationContent, userId: String) {
        val disposable = userRepository.sendPushToUser(content, userId)
                .subscribe(
                        {
                            debugSuccessCommand.value = TEST_PUSH_SUCCESSFUL
                        },
                        {
                            errorCommand.value = Pair(TEST_PUSH_FAILED, it)
                        }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Reports the given location as the beacon location of the selected pet.
     */
    fun reportBeaconLocation(location: Location) {

        FunctionalUtils.reportBeaconLocation(UserDefaults.getInstance().selectedPet!!, location,
            serviceProvider, compositeDisposable, bleClient,true, preferenceSettingsManager)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes pending requests but, unlike dispose, leaves the container usable.
        compositeDisposable.clear()
    }
}
