/*
 * Deletes a device and then refreshes the pet list, reporting progress, errors and a navigation
 * result to the UI through LiveData. After a successful delete it disconnects the matching
 * tracker, reloads pets into UserDefaults and posts PET_DELETED. Every Rx subscription is added to
 * one CompositeDisposable that is disposed in onCleared.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.repository.DeviceRepository
import com.valsaro.pets.repository.PetRepository
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class DeviceProfileViewModel @Inject constructor(
    val app: Application,
    val deviceRepository: DeviceRepository,
    val petRepository: PetRepository,
    val serviceProvider: ServiceProvider
) : AndroidViewModel(app) {
    /**
     * Integer codes posted to navigationCommand and forbidDemoAppError.
     */
    companion object {
        const val PET_DELETED = 1
        const val DELETE_FAILED = 2
        const val FORBID_DEMO_APP_ERROR = 3
    }
    private val bag = CompositeDisposable()

    var loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var navigationCommand: MutableLiveData<Int> = MutableLiveData<Int>()
    var showError: MutableLiveData<Throwable> = MutableLiveData<Throwable>()
    var forbidDemoAppError: MutableLiveData<Int> = MutableLiveData<Int>()

    override fun onCleared() {
        super.onCleared()
        bag.dispose()
    }

    fun deleteDevice(deviceId: String, hardwareId: String?) {
        loading.value = true
        val disposable = deviceRepository.deleteDevice(deviceId)
            .doOnComplete {
                // The tracker is addressed as "SUP" followed by the last six characters of the hardware id
                hardwareId?.let {
                    // A hardware id shorter than six characters gives substring a negative start
                    // and throws.
                    petRepository.disconnectTracker("SUP" + it.substring(it.length - 6))
                }
                // The reload runs only after the delete completes. Its doFinally posts PET_DELETED
                // whether the reload succeeds or fails.
                val loadDisposable = petRepository.loadPets()
                    .map { UserDefaults.getInstance().onFetchPetsResponse(it.toAppVersion()) }
                    .doFinally { navigationCommand.value = PET_DELETED }
                    .subscribe({},{Timber.d("Error getting pets $it")})
                loadDisposable.disposedBy(bag)
            }
            .doFinally {
                // Runs after completion or error, before the separately subscribed pet reload has
                // finished.
                loading.value = false
            }
            .doOnError { error ->
                SuperLog.dTag("DeviceProfileFragment", "delete failed")

                // The empty error consumer in subscribe keeps RxJava from rethrowing the error
                // after this handler has run.
                handleErrorCodes(error)
            }
            .subscribe({}, {})

        bag.add(disposable)
    }

    private fun handleErrorCodes(throwable: Throwable) {

        // Demo-app denials go to a dedicated LiveData with code 3, and every other throwable goes
        // to showError.
        if (throwable.isForbidDemoAppError()) {
            forbidDemoAppError.value = FORBID_DEMO_APP_ERROR
        } else {
            showError.value = throwable
        }
    }

    fun isDeviceFound(){
        serviceProvider.bLEProvider
            .scan()
            .subscribe({},{})
            .disposedBy(bag)
    }

}
