/*
 * Turns a map point into an address line, lists the stored pets whose current device is onboarded,
 * and sends create or update geofence requests through the repository. Results reach observers
 * only through the MutableLiveData fields. Success posts true to showSafezoneList, recognised 400
 * error codes post to showSafezoneErrorDialog, and other HTTP failures post to
 * showUnexpectedError. Every subscription is added to one CompositeDisposable, which onCleared
 * clears so pending calls stop delivering results.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.enums.PlatformApiErrorCodes
import com.valsaro.pets.model.geofence.CreateGeofenceRequest
import com.valsaro.pets.model.response.ErrorResponse
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.repository.SafezoneRepository
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class SafezoneViewModel @Inject constructor(
    val app: Application,
    val context: Context,
    private val safezoneRepository: SafezoneRepository,
    private var apptentiveManager: ApptentiveManager
) : AndroidViewModel(app) {

    var address: MutableLiveData<String> = MutableLiveData()
    var showSafezoneList: MutableLiveData<Boolean> = MutableLiveData()
    var showSafezoneErrorDialog: MutableLiveData<PlatformApiErrorCodes?> = MutableLiveData()
    var showUnexpectedError: MutableLiveData<Throwable> = MutableLiveData()
    private val geocoder: Geocoder = Geocoder(context, Locale.getDefault())
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Asks for up to 5 matches but keeps only the first address line of the first match. An empty
     * list leaves address unchanged, and geocoder exceptions are only logged. Because
     * address.value is set directly, this must run on the main thread.
     */
    fun getAddressFromLatLng(latLng: LatLng) {
        try {
            val addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 5)
            if (addressList.size > 0) {
                address.value = addressList[0].getAddressLine(0)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Drops pets with no current device as well as those whose device has any status other than
     * ONBOARDED.
     */
    fun getPetsWithOnboardedDevices(): ArrayList<AddPet> =
        ArrayList(UserDefaults.instance.petList.filter { it.currentDevice != null && it.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED })

    /**
     * On success it sends one Apptentive event and two analytics events, the first carrying the
     * radius as a string, and then shows the list. Any error goes to handleOnError and is logged.
     */
    fun saveGeofence(geofenceRequest: CreateGeofenceRequest) {
        val call = safezoneRepository.createGeofence(geofenceRequest)
            .subscribe({
                // Client event to Apptentive for a single pet's safe zone created
                apptentiveManager.petSafeZoneCreatedEvent()

                Analytics.trackEvent(
                    AnalyticsKeys.SAFEZONE_SIZE.eventType,
                    mapOf("radius" to geofenceRequest.geofence.radius.toString())
                )
                Analytics.trackEvent(AnalyticsKeys.SAFEZONE_CREATED.eventType)
                showSafezoneList.postValue(true)
            }, {
                handleOnError(it)
                Timber.e(it)
            })
        call.disposedBy(compositeDisposable)
    }

    fun updateGeofence(geofenceId: String, createGeofenceRequest: CreateGeofenceRequest) {
        val call = safezoneRepository.updateGeofence(geofenceId, createGeofenceRequest)
            .subscribe({ response ->
                response?.let {
                    Analytics.trackEvent(AnalyticsKeys.SAFEZONE_UPDATED.eventType)
                    showSafezoneList.postValue(true)
                }
            }, {
                handleOnError(it)
                Timber.e(it)
            })
        call.disposedBy(compositeDisposable)
    }

    /**
     * Throwables that are not HttpException, such as network I/O failures, post nothing to the UI.
     * Only the caller's log records them.
     */
    private fun handleOnError(throwable: Throwable) {
        if (throwable is HttpException) {
            when (throwable.code()) {
                // Only this path passes the exception itself. Every other unexpected case posts
                // null.
                401 -> handleUnexpectedError(throwable)
                400 -> {
                    try {
                        // A missing or malformed error body throws here and falls to the catch
                        // below, which shows the generic error.
                        val myErrorResponse = Gson().fromJson(
                            throwable.response()?.errorBody()?.charStream(),
                            ErrorResponse::class.java
                        )
                        // TOO_MANY_GEOFENCES is checked first, so a body holding both codes shows
                        // only that dialog.
                        when {
                            myErrorResponse.errorCodes.any { it.code == PlatformApiErrorCodes.TOO_MANY_GEOFENCES.code } -> showSafezoneErrorDialog.postValue(
                                PlatformApiErrorCodes.TOO_MANY_GEOFENCES
                            )
                            myErrorResponse.errorCodes.any { it.code == PlatformApiErrorCodes.DUPLICATE_GEOFENCE_NAME.code } -> showSafezoneErrorDialog.postValue(
                                PlatformApiErrorCodes.DUPLICATE_GEOFENCE_NAME
                            )
                            else -> handleUnexpectedError(null)
                        }
                    } catch (e: Exception) {
                        handleUnexpectedError(null)
                    }
                }
                else -> handleUnexpectedError(null)
            }
        }
    }

    private fun handleUnexpectedError(throwable: Throwable?) {
        // postValue lets the error handlers call this from whatever thread the subscription runs
        // on.
        showUnexpectedError.postValue(throwable)
    }

    override fun onCleared() {
        // clear disposes the pending calls but leaves the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }
}
