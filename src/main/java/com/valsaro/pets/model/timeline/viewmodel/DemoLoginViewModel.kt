/*
 * Signs in a demo user through SignInRepository and tells the view where to go by posting a
 * companion code to navigationCommand. Blank input gives INVALID_CREDENTIALS without any request,
 * success gives NAV_DASHBOARD and any failure gives NAV_ERROR.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.valsaro.exceptionhandlersdk.exception.custom.NoNetworkException
import com.valsaro.pets.repository.SignInRepository

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class DemoLoginViewModel @Inject constructor(val app: Application,
                                             private var repository: SignInRepository) : AndroidViewModel(app) {

    companion object {
        const val NAV_DASHBOARD = 1
        const val NAV_ERROR = 2
        const val INVALID_CREDENTIALS = 3
        const val SHOW_NO_INTERNET_DIALOG = 4
    }

    var navigationCommand = MutableLiveData<Int>()
    private val compositeDisposable = CompositeDisposable()

    fun loginDemoUser(username: String, password: String) {
        if (username.isBlank() || password.isBlank()) {
            // postValue is used throughout, so codes may be sent from any thread, but several
            // posts before the main thread runs deliver only the last one.
            navigationCommand.postValue(INVALID_CREDENTIALS)
            return
        }
        val disposable = repository.authenticateDemoUser(username, password).subscribe(
                        {
                            navigationCommand.postValue(NAV_DASHBOARD)
                        },
                        {
                            navigationCommand.postValue(NAV_ERROR)
                            // Logs every failure; for a NoNetworkException, handleNoInternet also
                            // posts NAV_ERROR.
                            handleAuthException(it)
                        }
                )

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // Disposing cancels an in-flight authentication, so its callbacks no longer post after the
        // view model is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    private fun handleAuthException(throwable: Throwable) {
        Timber.e(throwable)
        when (throwable) {
            is NoNetworkException -> handleNoInternet()
        }
    }

    private fun handleNoInternet() {
        navigationCommand.postValue(NAV_ERROR)
    }

    private fun handleErrorTag() {
        navigationCommand.postValue(INVALID_CREDENTIALS)
    }
}
