/*
 * Runs appointment fetch, create, patch and delete calls through the calendar repository and
 * reports results through two LiveData fields. Fetched appointments are converted with
 * toAppVersion and posted to appointment. The three write calls post ON_LOADING on subscribe, then
 * post either an operation-specific success code or an error code to navigationCommand. Errors are
 * logged and mapped to FORBID_DEMO_APP_ERROR or ON_ERROR. All subscriptions share one
 * CompositeDisposable, which is cleared in onCleared.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.GetApptResponse
import com.valsaro.pets.repository.CalendarRepository
import com.valsaro.pets.util.disposedBy

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

class AppointmentsViewModel @Inject constructor(val app: Application, private var repository: CalendarRepository) : AndroidViewModel(app) {

    /**
     * These are the int codes observers read from navigationCommand.
     */
    companion object {
        const val ON_LOADING = 0
        const val ON_ERROR = 1
        const val PATCH_APPOINTMENT_SUCCESS = 2
        const val APPOINTMENT_SUCCESS = 3
        const val DELETE_APPOINTMENT_SUCCESS = 4
        const val FORBID_DEMO_APP_ERROR = 5
    }

    var appointment = MutableLiveData<GetApptResponse>()
    private val compositeDisposable = CompositeDisposable()

    var navigationCommand = MutableLiveData<Int>()

    /**
     * A failure here is only logged, so appointment keeps its previous value and navigationCommand
     * is not touched.
     */
    fun getAppointments(pet: AddPet?) {
        repository.getAppointments(pet).subscribe({ data ->
            appointment.postValue(data.toAppVersion())
        }, { Timber.e(it) }).disposedBy(compositeDisposable)
    }

    override fun onCleared() {
        // clear disposes every tracked subscription but leaves the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Observers see ON_LOADING first, then either PATCH_APPOINTMENT_SUCCESS or an error code from
     * handleExceptions.
     */
    fun patchAppointmentById(id: String, title: String, address: String, startReminderOffsetMinutes: Int, date: Date) {
        repository.patchAppointmentById(id, title, address, startReminderOffsetMinutes, date)
                .doOnSubscribe { navigationCommand.postValue(ON_LOADING) }
                .subscribe(
                        { navigationCommand.postValue(PATCH_APPOINTMENT_SUCCESS) },
                        {
                            Timber.e(it)
                            handleExceptions(it)
                        }
                ).disposedBy(compositeDisposable)
    }

    /**
     * This follows the same ON_LOADING then APPOINTMENT_SUCCESS or error sequence as the patch
     * call, with the dates passed as strings.
     */
    fun createAppointment(thingsId: String, formattedAddress: String, title: String, startDateTime: String, endDateTime: String, startReminderOffsetMinutes: Int) {
        repository.createAppoinement(thingsId, formattedAddress, title, startDateTime, endDateTime, startReminderOffsetMinutes)
                .doOnSubscribe { navigationCommand.postValue(ON_LOADING) }
                .subscribe(
                        { navigationCommand.postValue(APPOINTMENT_SUCCESS) },
                        {
                            Timber.e(it)
                            handleExceptions(it)
                        }
                ).disposedBy(compositeDisposable)
    }

    fun deleteAppointmentById(id: String) {
        repository.deleteAppointmentById(id)
                .doOnSubscribe { navigationCommand.postValue(ON_LOADING) }
                .subscribe(
                        { navigationCommand.postValue(DELETE_APPOINTMENT_SUCCESS) },
                        {
                            Timber.e(it)
                            handleExceptions(it)
                        }
                ).disposedBy(compositeDisposable)
    }

    /**
     * Unlike the postValue calls elsewhere, this uses setValue, so it must be called on the main
     * thread.
     */
    private fun handleExceptions(throwable: Throwable) {
        // A demo-app rejection gets its own code so observers can handle it apart from generic
        // failures.
        if (throwable.isForbidDemoAppError()) {
                    with(navigationCommand) { setValue(FORBID_DEMO_APP_ERROR) }
        } else {
                    with(navigationCommand) { setValue(ON_ERROR) }
        }
    }
}
