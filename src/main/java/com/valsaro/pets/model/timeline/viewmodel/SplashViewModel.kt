/*
 * Holds the splash screen's navigation state and passes the activity to the repository for setup.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valsaro.pets.repository.SplashRepository
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    val app: Application,
    private var repository: SplashRepository
) : AndroidViewModel(app) {

    companion object {
        const val NAV_LOGIN_PAGE = 1
        const val NAV_DEMO_LOGIN_PAGE = 2
    }

    var navigationCommand = MutableLiveData<Int>()

    fun handleNavigation() {
        // value assigns synchronously, so this must run on the main thread.
        navigationCommand.value = NAV_LOGIN_PAGE
    }

    fun initialize(activity: Activity) {
        repository.initialize(activity)
    }

}
