/*
 * Backs the dashboard screen. It exposes two observable permission flags for data binding, a
 * demo-build check, and two repository calls whose subscriptions are all held in one
 * CompositeDisposable that onCleared disposes. A successful device deletion is reported to the
 * view by setting ACTIVATE_DEVICE on navigationCommand.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.pets.repository.DeviceRepository
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

class DashboardViewModel @Inject constructor(
    val defaults: UserDefaults,
    val app: Application,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    /**
     * Both flags start true, and nothing in this class changes them, so whoever binds to them must
     * set them.
     */
    var locationPermissionGranted: ObservableBoolean = ObservableBoolean(true)
    var locationPermissionTextEnabled: ObservableBoolean = ObservableBoolean(true)
    var navigationCommand = MutableLiveData<Int>()
    private val compositeDisposable = CompositeDisposable()

    fun isDemoBuild() = buildConfig.isDemo

    fun patchUserLocationPermission() {

        val disposable = userRepository.patchUserLocationPermission()
            .subscribe({}, {

            })

        // Held so the request is disposed together with the ViewModel rather than outliving the
        // screen.
        compositeDisposable.add(disposable)
    }

    fun retryPairingDevice(deviceId: String) {
        // A retry first deletes the device record. Only on success is the view sent to activation
        // via ACTIVATE_DEVICE. On failure a debug line is logged and navigationCommand is left
        // unchanged.
        compositeDisposable.add(
            deviceRepository.deleteDevice(deviceId).subscribe(
                Action {
                    navigationCommand.value = ACTIVATE_DEVICE
                },
                Consumer {
                    SuperLog.dTag("DeviceProfileFragment", "delete failed")
                }
            )

        )
    }

    override fun onCleared() {
        super.onCleared()
        // Once the container is disposed, any disposable added later is disposed immediately.
        compositeDisposable.dispose()
    }

    companion object {
        const val ACTIVATE_DEVICE = 1
    }
}
