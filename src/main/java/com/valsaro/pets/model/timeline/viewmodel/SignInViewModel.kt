/*
 * Drives the sign-in screen by running authentication, checking for pending terms, registering the
 * push token and logging out. Each outcome reaches the screen as an integer code from the
 * companion object, posted on navigationCommand. Every subscription goes into one
 * CompositeDisposable, and clearing it in onCleared or clear() stops the callbacks of work still
 * in flight.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.instabug.crash.CrashReporting
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import com.valsaro.exceptionhandlersdk.exception.custom.NoNetworkException
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.request.Login.User
import com.valsaro.pets.repository.AppRepository
import com.valsaro.pets.repository.SignInRepository
import com.valsaro.pets.repository.TermsRepository
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.SuperLog
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class SignInViewModel @Inject constructor(
    val app: Application,
    private var repository: SignInRepository,
    private var termsRepository: TermsRepository,
    private var appRepository: AppRepository,
    private var userRepository: UserRepository,
    private var preferenceSettingsManager: PreferenceSettingsManager,
    private var apptentiveManager: ApptentiveManager
) : AndroidViewModel(app) {

    private val compositeDisposable = CompositeDisposable()

    /**
     * The codes are distinct within this class, so one observer can switch on them.
     * SplashViewModel reuses the same numbers with other meanings.
     */
    companion object {
        const val NAV_HOME_PAGE = 1
        const val SHOW_NO_INTERNET_DIALOG = 2
        const val NAV_ERROE_PAGE = 3
        const val NAV_TO_TERMS = 4
        const val CLOSE_APPLICATION = 5
        const val NAV_TO_LOGIN = 6
        const val TOKEN_REGISTER_COMPLETE = 7
    }

    /**
     * Set with postValue from Rx callbacks, so any thread may post. If two codes are posted before
     * the main thread delivers, only the last one reaches the observer.
     */
    val navigationCommand = MutableLiveData<Int>()

    /**
     * defer keeps the terms request from being built until authentication completes, and toList
     * emits every pending document as one list when that stream ends. For example, two pending
     * documents give NAV_TO_TERMS. An empty list records the success event and gives
     * NAV_HOME_PAGE, so success is tracked only when no terms are pending.
     */
    fun handleLoginFlow() {
        val disposable = repository.authenticate()
            .andThen(Observable.defer { termsRepository.getTermsToAccept() })
            .toList()
            .subscribe(
                { terms ->
                    if (terms.size > 0) {
                        navigationCommand.postValue(NAV_TO_TERMS)
                    } else {
                        Analytics.trackEvent(AnalyticsKeys.APP_LOGIN_SUCCESS.eventType)
                        navigationCommand.postValue(NAV_HOME_PAGE)
                    }
                },
                { throwable ->
                    Analytics.trackEvent(AnalyticsKeys.APP_LOGIN_FAILURE.eventType)
                    // An error whose message equals the localized tmoid_ui_error string closes the
                    // app. Any other error goes to handleAuthException, which separates
                    // NoNetworkException from the rest.
                    if (throwable.message == app.getString(R.string.tmoid_ui_error)) {
                        navigationCommand.postValue(CLOSE_APPLICATION)

                    } else {
                        handleAuthException(throwable)
                    }
                })
        compositeDisposable.add(disposable)
    }

    fun registerPushNotification(pushRegistrationRequest: RegisterPush) {

        val disposable = appRepository.registerPush(pushRegistrationRequest)
            .doFinally {
                navigationCommand.postValue(TOKEN_REGISTER_COMPLETE)
            }
            .subscribe({
                Timber.d("Successfully registered deviceToken")
            }, { throwable ->
                Timber.e(throwable)
                // A new generic exception is reported, and the caught one is only logged.
                val exception = Exception("Unable to register deviceToken with platform")
                CrashReporting.reportException(exception)
            })
        compositeDisposable.add(disposable)

    }

    fun logout() {
        // Only success posts NAV_TO_LOGIN. A failed logout is logged and posts no code.
        val disposable = repository.logout()
            .subscribe(
                {
                    navigationCommand.postValue(NAV_TO_LOGIN)
                },
                {
                    Timber.e(it)
                    val error = "Terms and Conditions not accepted. Log out user from pets. "
                    SuperLog.e(error + it.message, it)
                })

        compositeDisposable.add(disposable)
    }

    fun getSavedUserDetail(): User? {
        return userRepository.getSavedUserDetail()
    }

    fun getPushToken(): String? {
        // The return type allows null, so callers must handle a missing token.
        return preferenceSettingsManager.getObject("PUSH_TOKEN", String::class.java)
    }

    private fun handleAuthException(throwable: Throwable) {
        Timber.e(throwable)
        when (throwable) {
            is NoNetworkException -> handleNoInternet()
            else -> handleErrorTag()
        }
    }

    private fun handleNoInternet() {
        navigationCommand.postValue(SHOW_NO_INTERNET_DIALOG)
    }

    private fun handleErrorTag() {
        navigationCommand.postValue(NAV_ERROE_PAGE)
    }

    override fun onCleared() {
        super.onCleared()
        // clear, unlike dispose, cancels the current subscriptions but still lets the container
        // take new ones.
        compositeDisposable.clear()
    }

    fun clear() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    fun logInfo(infoMessage: String) {
        Timber.i(infoMessage)
        SuperLog.iTag("AUTH SIGN-IN ACTIVITY", infoMessage)
    }

    fun loginEvent() {
        apptentiveManager.loginEvent()
    }
}
