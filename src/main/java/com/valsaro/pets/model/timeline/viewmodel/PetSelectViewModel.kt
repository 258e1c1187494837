/*
 * Sends an edited safe zone to SafezoneRepository and reports progress through LiveData.
 * updateGeofence builds a request from an existing geofence plus a new device list. loading goes
 * true on subscribe and false when the call ends. On success the view first sees
 * UPDATE_GEO_FENCING_SUCCESS, set at once, then UPDATE_GEO_FENCING_AFTER, posted after
 * termination. On failure the error goes to exceptionCommand before the AFTER code. Subscriptions
 * stay in compositeDisposable until onCleared.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valsaro.pets.model.geofence.CreateGeofenceRequest
import com.valsaro.pets.model.geofence.GeofenceData
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.repository.SafezoneRepository
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class PetSelectViewModel @Inject constructor(val app: Application,
                                             private var safezoneRepository: SafezoneRepository): AndroidViewModel(app) {

    private val compositeDisposable = CompositeDisposable()
    val navigationCommand = MutableLiveData<Int>()
    val exceptionCommand = MutableLiveData<Throwable>()
    val loading = MutableLiveData<Boolean>()

    companion object {
        const val UPDATE_GEO_FENCING_AFTER = 1
        const val UPDATE_GEO_FENCING_SUCCESS = 2
    }

    fun updateGeofence(id: String, geofence: GeofenceResponse, devices: List<String>) {
        // Name, status, point, radius and shape are copied from the current geofence, and geometry
        // is sent as null. The devices given here are the whole device list sent, not an addition
        // to the existing one.
        val updatedGeofenceObj = CreateGeofenceRequest(
            name = geofence.name,
            status = geofence.status,
            geofence = GeofenceData(
                geometry = null,
                point = geofence.geofence.point,
                radius = geofence.geofence.radius,
                shape = geofence.geofence.shape),
            deviceIds = devices)
        safezoneRepository.updateGeofence(id, updatedGeofenceObj)
            .doOnSubscribe {
                loading.value = true
            }.doAfterTerminate {
                loading.value = false
                navigationCommand.postValue(UPDATE_GEO_FENCING_AFTER)
            }.subscribe({
                    navigationCommand.value = UPDATE_GEO_FENCING_SUCCESS
            }, { err ->
                Timber.e(err)
                    exceptionCommand.postValue(err)
            })
            .disposedBy(compositeDisposable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
