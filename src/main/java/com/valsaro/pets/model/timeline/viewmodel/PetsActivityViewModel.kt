/*
 * Loads a pet's activity for roughly the last thirteen months from PetRepository and hands the
 * outcome to the screen through LiveData. getPetsActivityData builds a start/end query map and
 * subscribes. A converted DeviceActivity goes to getActivityGoals, HTTP failures go to
 * httpExceptionNavigationCommand with status code and message, and other failures go to
 * navigationCommand. BIND_ACTIVITY_GOALS_DATA is posted after success, failure or disposal.
 * profileCreatedDateTime is read once at construction from the saved user.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.model.activity.DeviceActivity
import com.valsaro.pets.repository.PetRepository
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.DateUtils
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import retrofit2.HttpException

class PetsActivityViewModel @Inject constructor(
    val app: Application,
    private var repository: PetRepository,
    private var userRepository: UserRepository,
    private var apptentiveManager: ApptentiveManager
) : AndroidViewModel(app) {

    private val compositeDisposable = CompositeDisposable()
    val navigationCommand = MutableLiveData<Int>()
    val getActivityGoals = MutableLiveData<Pair<Int, DeviceActivity>>()
    val httpExceptionNavigationCommand = MutableLiveData<Triple<Int, Int, String?>>()

    var profileCreatedDateTime: Date? = null
        private set

    companion object {
        const val GET_PET_ACTIVITY_GOALS_SUCCESS = 1
        const val BIND_ACTIVITY_GOALS_DATA = 2
        const val ON_GET_ACTIVITY_GOALS_ERROR = 3
    }

    init {
        // Only this init writes profileCreatedDateTime. It stays null when no user detail is saved
        // or the detail has no created time.
        profileCreatedDateTime = userRepository.getSavedUserDetail()?.createdDateTime
    }

    fun petActivityViewedEvent() {
        apptentiveManager.petActivityViewedEvent()
    }

    fun getPetsActivityData(petId: String) {
        // cal becomes the end of today, and current, a copy taken before that change, becomes the
        // start. For example, run at 10:15, the range spans from 10:15 on the same day of month
        // thirteen months back to 23:59:59.999 today. Calendar.add clamps the day when the earlier
        // month is shorter, so a run on the 31st may start on the 30th or earlier.
        val cal = Calendar.getInstance()
        val current = cal.clone() as Calendar
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        current.add(Calendar.MONTH, -13)
        val dateRange = HashMap<String, String>()
        dateRange["start-date-time"] = DateUtils.formatDateForActivityQuery(current)
        dateRange["end-date-time"] = DateUtils.formatDateForActivityQuery(cal)
        // The subscription is held here so that onCleared can dispose it, which stops results from
        // reaching the LiveData fields after the ViewModel ends.
        compositeDisposable.add(
            repository.getActivityData(petId, dateRange)
                .doFinally {
                    navigationCommand.postValue(BIND_ACTIVITY_GOALS_DATA)
                }
                .subscribe(
                    { deviceActivity ->
                        getActivityGoals.postValue(Pair(GET_PET_ACTIVITY_GOALS_SUCCESS, deviceActivity.toAppVersion()))
                    },
                    { error ->
                        when (error) {
                            is HttpException ->
                                httpExceptionNavigationCommand.postValue(
                                    Triple(
                                        ON_GET_ACTIVITY_GOALS_ERROR,
                                        error.code(), error.message()
                                    )
                                )
                            else ->
                                    // Set at once on the main thread, so the bind command posted
                                    // by doFinally cannot overwrite it before dispatch.
                                    navigationCommand.value = ON_GET_ACTIVITY_GOALS_ERROR
                        }
                    }
                )
        )

    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
