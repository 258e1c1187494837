/*
 * Backs the settings screen by running repository calls for biometric login, account deletion,
 * terms, push preferences and logout as Rx subscriptions. Each subscription goes into one
 * CompositeDisposable, which is disposed in onCleared. Results reach the UI through LiveData:
 * navigationCommand carries the integer codes from the companion object, and loading is true while
 * deletion or a preference patch is running. Deletion and logout also reset shared UserDefaults
 * state. handleErrorCodes maps a forbidden-demo-app error to its own navigation code.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.TermsDocument
import com.valsaro.pets.model.request.Login.User
import com.valsaro.pets.repository.AppRepository
import com.valsaro.pets.repository.PetRepository
import com.valsaro.pets.repository.SignInRepository
import com.valsaro.pets.repository.TermsRepository
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    val app: Application,
    private var userRepository: UserRepository,
    private val termsRepository: TermsRepository,
    private val signInRepository: SignInRepository,
    private val appRepository: AppRepository,
    private val preferenceSettingsManager: PreferenceSettingsManager,
    private var petsRepo: PetRepository,
    private var buildConfig: IBuildConfigProvider

) : AndroidViewModel(app) {

    /**
     * Holds every subscription made here, so that clearing the view model cancels any request
     * still running.
     */
    private val bag = CompositeDisposable()
    var navigationCommand: MutableLiveData<Int> = MutableLiveData()
    var logError: MutableLiveData<Throwable> = MutableLiveData()
    var terms: MutableLiveData<List<TermsDocument>> = MutableLiveData()
    var loading = MutableLiveData<Boolean>()

    val userPreferences: User?
        get() = userRepository.getSavedUserDetail()

    val isBioLoginEnabled: Boolean
        get() = userRepository.isBioLoginEnable()


    /**
     * True only when the device is capable and biometric login is also enabled.
     */
    val isBioLoginCapable: Boolean
        get() = userRepository.isBioLoginCapable() && isBioLoginEnabled

    override fun onCleared() {
        super.onCleared()
        bag.dispose()
    }

    fun toggleBioLogin(enabled: Boolean) {
        // postValue may be called from any thread, whereas the .value assignments in the other
        // methods must run on the main thread.
        val disposable = userRepository.enableBioLogin(enabled)
            .subscribe({
                navigationCommand.postValue(BIO_LOGIN_ACTION_SUCCESSFUL)
            }, { throwable ->
                Timber.e(throwable)
                navigationCommand.postValue(BIO_LOGIN_ACTION_FAILED)

            })
        bag.add(disposable)
    }

    fun deleteUserAccount() {
        loading.value = true

        val disposable = userRepository.deleteUserAccount()
            .doAfterTerminate {
                loading.value = false
            }
            .subscribe({
                // Makes the walkthrough show again.
                UserDefaults.getInstance().shouldShowWalkthrough = true

                // disconnect the tracker of every pet that has a device ("SUP" + last 6 chars of the hardware id)
                UserDefaults.getInstance().petList.stream().forEach { pet ->
                    pet.currentDevice?.apply {
                        // hardwareId needs at least 6 characters, or substring throws inside this
                        // success handler; for example, "AB12CD34EF" gives substring(4) = "CD34EF"
                        // and the name "SUPCD34EF".
                        val trackingDeviceName =
                            "SUP${this.hardwareId.substring((this.hardwareId.length - 6))}"
                        petsRepo.disconnectTracker(trackingDeviceName)
                    }
                }

                navigationCommand.value = INITIATE_ASDK_LOGOUT
            }, { throwable ->
                handleErrorCodes(throwable)
                // handleErrorCodes may first set FORBID_DEMO_APP_ERROR, but this line overwrites
                // it, so HANDLE_LOGOUT_ERROR is the value left afterwards.
                navigationCommand.value = HANDLE_LOGOUT_ERROR;
                logError.value = throwable
            })
        bag.add(disposable)
    }

    fun loadTerms() {
        val disposable = termsRepository.getTerms()
            .subscribe({ terms ->
                this.terms.value = terms
            }, { throwable ->
                Timber.e(throwable)
            })

        bag.add(disposable)
    }

    fun patchUserWithPushPreference(
        lowBatteryPushEnabled: Boolean,
        safeZonePushEnabled: Boolean,
        activityGoalReachedPushEnabled: Boolean,
        activityGoalNotReachedPushEnabled: Boolean
    ) {
        loading.value = true

        // The response replaces the saved user detail through map. doOnError logs and maps the
        // failure, and the empty error handler in subscribe marks the error as handled.
        val disposable = userRepository.patchUserWithPushPreference(
            lowBatteryPushEnabled,
            safeZonePushEnabled,
            activityGoalReachedPushEnabled,
            activityGoalNotReachedPushEnabled
        )
            .map { userRepository.saveUserDetail(it) }
            .doAfterTerminate { loading.value = false }
            .doOnError {
                Timber.e(it)
                handleErrorCodes(it)
            }
            .subscribe({ }, { })
        bag.add(disposable)
    }

    fun logout(activity: Activity) {
        // The push token is deregistered only when one is stored, and the result of that call does
        // not affect the sign-in logout below.
        preferenceSettingsManager.getObject(
            "PUSH_TOKEN",
            String::class.java
        )?.apply {
            val disposable = appRepository.deregisterPush(this)
                .subscribe({
                    Timber.d("Logging out user. Unregistered push token.")
                }, { error ->
                    Timber.e(error)
                })
            bag.add(disposable)
        }

        val disposable = signInRepository.logout()
            .doAfterTerminate {
                // UserDefaults is cleared whether logout succeeds or fails, while clearing the
                // user repository and navigating happen only on success.
                UserDefaults.getInstance().clear()
            }
            .subscribe({
                clearPreferences()
                // Demo builds return to the demo login rather than the normal login.
                navigationCommand.value = if (!buildConfig.isDemo) NAV_TO_LOGIN else NAV_TO_DEMO_LOGIN
            }, { error ->
                Timber.e(error)
                SuperLog.e("ASDK failed to logout. ${error.message}", error)
            })
        bag.add(disposable)
    }

    private fun clearPreferences() {
        userRepository.clear()
    }

    /**
     * Only forbidden-demo-app errors produce a navigation command, and all other throwables leave
     * navigationCommand unchanged.
     */
    private fun handleErrorCodes(throwable: Throwable) {
        when {
            throwable.isForbidDemoAppError() -> {
                navigationCommand.value = FORBID_DEMO_APP_ERROR
            }
        }
    }

    /**
     * Codes posted to navigationCommand, which the observer tells apart by their integer value.
     */
    companion object {
        const val INITIATE_ASDK_LOGOUT = 1
        const val HANDLE_LOGOUT_ERROR = 2
        const val NAV_TO_LOGIN = 3
        const val NAV_TO_DEMO_LOGIN = 4
        const val BIO_LOGIN_ACTION_FAILED = 5
        const val BIO_LOGIN_ACTION_SUCCESSFUL = 6
        const val FORBID_DEMO_APP_ERROR = 7
    }

}
