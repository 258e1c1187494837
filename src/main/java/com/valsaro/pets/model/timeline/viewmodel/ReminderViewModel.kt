/*
 * Creates, patches, deletes and fetches calendar reminders through CalendarRepository. Each step
 * is reported as an integer code on navigationCommand, and fetched events go to reminderEvent.
 * Every call posts ON_LOADING when subscribed and later a result code. Create, patch and delete
 * failures go through handleExceptions, which may report FORBID_DEMO_APP_ERROR instead. Patch
 * posts its completion code after the result callback, while delete and fetch post theirs before
 * it. All subscriptions sit in compositeDisposable, which onCleared clears.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.model.ReminderEvent
import com.valsaro.pets.model.ReminderEventResponse
import com.valsaro.pets.model.enums.CalendarEventType
import com.valsaro.pets.repository.CalendarRepository
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ReminderViewModel @Inject constructor(val app: Application,
                                            private var repository: CalendarRepository
): AndroidViewModel(app) {

    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
    var navigationCommand = MutableLiveData<Int>()
    var reminderEvent = MutableLiveData<ReminderEventResponse>()

    /**
     * Codes 0 to 8 all travel on the one navigationCommand, so an observer tells the operations
     * apart only by value.
     */
    companion object {
        const val ON_LOADING = 0
        const val CREATE_REMINDER_SUCCESS = 1
        const val CREATE_REMINDER_FAIL = 2

        const val CREATE_PATCH_REMINDER_SUCCESS = 3
        const val CREATE_PATCH_REMINDER_FAIL = 4

        const val REMINDER_DELETE = 5
        const val GET_CALENDAR_EVENTS = 6

        const val CREATE_PATCH_REMINDER_DONE = 7

        const val FORBID_DEMO_APP_ERROR = 8
    }

    fun createReminder(reminder: CalendarEventType, thingId: String, title: String,
                       notes: String, offsetReminderInMinutes: Long?, category: String?, startDateTime: String) {
        val newReminder = ReminderEvent(title = title, type = reminder,
            category = category, startDateTime = startDateTime,
            startReminderOffsetMinutes = offsetReminderInMinutes, thingId = thingId, notes =  notes )
                // Success posts CREATE_REMINDER_SUCCESS and ignores the returned reminder. No
                // completion code follows, so after a failure the last code is
                // CREATE_REMINDER_FAIL or FORBID_DEMO_APP_ERROR.
                repository.createReminder(newReminder)
                        .doOnSubscribe {
                            navigationCommand.postValue(ON_LOADING)
                        }
                        .subscribe(
                                { reminder ->
                                    navigationCommand.postValue(CREATE_REMINDER_SUCCESS)
                                },
                                { error ->
                                    Timber.e(error)
                                    handleExceptions(error, CREATE_REMINDER_FAIL)
                                }
                        )
                        .disposedBy(compositeDisposable)
    }

    fun updateReminderEvent(reminderEventId: String, patches: ArrayList<JsonPatch>){
            repository.updateReminderEvent(reminderEventId, patches)
                .doOnSubscribe {
                    navigationCommand.postValue(ON_LOADING)
                }.doAfterTerminate {
                    navigationCommand.postValue(CREATE_PATCH_REMINDER_DONE)
                }
                .subscribe(
                    { reminder ->
                        navigationCommand.postValue(CREATE_PATCH_REMINDER_SUCCESS)
                    },
                    { error ->
                        Timber.e(error)
                        handleExceptions(error, CREATE_PATCH_REMINDER_FAIL)
                    }
                )
                .disposedBy(compositeDisposable)
    }

    fun deleteReminderByCalendarId(reminderId: String){
            repository.deleteReminderByCalendarId(reminderId)
                .doOnSubscribe {
                    navigationCommand.postValue(ON_LOADING)
                }.doOnTerminate {
                    navigationCommand.postValue(REMINDER_DELETE)
                }
                .subscribe(
                    {                    },
                    { error ->
                        Timber.e(error)
                        // With no failure code, only the demo-app case emits anything, and any
                        // other delete error is just logged.
                        handleExceptions(error)
                    }
                )
                .disposedBy(compositeDisposable)
    }

    fun getCalendarEventByThingIdAndEventType(thingId: String, reminder: CalendarEventType){
            repository.getCalendarEventByThingIdAndEventType(thingId, reminder)
                .doOnSubscribe {
                    navigationCommand.postValue(ON_LOADING)
                }.doOnTerminate {
                    navigationCommand.postValue(GET_CALENDAR_EVENTS)
                }
                .subscribe(
                    { reminderEventsResponse ->
                        reminderEvent.postValue(reminderEventsResponse.toAppVersion())
                    },
                    { error ->
                        Timber.e("Failed to get reminders for thing-id %s", thingId)
                    }
                )
                .disposedBy(compositeDisposable)
    }

    /**
     * The demo-app check comes first and wins over failedCode. Its code is set with value rather
     * than posted, so it reaches observers at once instead of on a later main-thread dispatch.
     * Other failures echo back only the two known failure codes, and a null or any other code
     * emits nothing.
     */
    private fun handleExceptions(throwable: Throwable, failedCode: Int? = null) {
        when {
            throwable.isForbidDemoAppError() -> navigationCommand.value = FORBID_DEMO_APP_ERROR
            failedCode == CREATE_PATCH_REMINDER_FAIL -> navigationCommand.postValue(CREATE_PATCH_REMINDER_FAIL)
            failedCode == CREATE_REMINDER_FAIL -> navigationCommand.postValue(CREATE_REMINDER_FAIL)
            else -> {
            }
        }
    }
}
