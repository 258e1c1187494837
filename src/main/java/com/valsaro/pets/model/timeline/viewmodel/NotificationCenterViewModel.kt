/*
 * Loads the last 30 days of notifications from the user repository, groups them by formatted
 * creation date and tells the screen to redraw through integer command codes in navigationCommand.
 * Separate patch calls send an operation on one notification, such as SNOOZE, READ or DELETE. The
 * Rx subscriptions are kept in one container, which is disposed when the ViewModel is cleared.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.model.notification.Notification
import com.valsaro.pets.model.notification.NotificationGroupViewModel
import com.valsaro.pets.repository.UserRepository
import com.valsaro.pets.util.DateUtils

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class NotificationCenterViewModel @Inject constructor(
    val app: Application,
    val repository: UserRepository
) : AndroidViewModel(app) {

    /**
     * Holds every subscription from refresh and patch calls so that onCleared can cancel them all
     * at once.
     */
    private val bag = CompositeDisposable()
    /**
     * Never cleared, so each refresh merges into the groups built earlier rather than replacing
     * them.
     */
    var groupedNotification : MutableList<NotificationGroupViewModel> = mutableListOf()
    var navigationCommand: MutableLiveData<Int> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        bag.dispose()
    }

    fun refreshNotifications() {
        isLoading.value = true
        // Setting a LiveData value must happen on the main thread, so the stream has to deliver
        // its results there.
        val disposable = repository.getNotifications(DateUtils.getDateDaysAgo(30))
            .subscribe(
                { list ->
                    if (list.isNotEmpty()) {
                        // Newest first, so on the first refresh the groups are appended from the
                        // latest day to the oldest.
                        val sortedData = list.sortedByDescending { data -> data.createdDateTime }
                        for(notification in sortedData){
                            regroupNotificationData(notification)
                        }
                    }
                    // Sent even for an empty list, so the screen redraws from whatever groups
                    // already exist.
                    navigationCommand.value = POPULATE_DATA_IN_LIST
                },
                {
                    Timber.e(it)
                    // On error only the spinner stops. No command code is sent, so the list is
                    // left unchanged.
                    isLoading.value = false
                },
                {
                    isLoading.value = false
                }
            )

        bag.add(disposable)
    }

    fun patchNotification(operation: String, notificationId: String, snoozeDuration: String? = null){
        val disposable = repository
            .patchNotification(operation, notificationId, snoozeDuration)
            .doOnError {
                // Runs before the subscribe error handler, so a forbidden-demo error sends its
                // command code and is then also logged.
                handleErrorCodes(it)
            }
            .subscribe({}, { Timber.e(it) })

        bag.add(disposable)
    }

    /**
     * Adds the notification to the group for its creation date, creating the group if needed.
     */
    private fun regroupNotificationData(notification: Notification) {
        // Both sides pass through the same formatter, so two notifications created on the same day
        // land in one group whatever their times.
        val model =
            groupedNotification.firstOrNull { item ->
                item.formattedNotificationDate == DateUtils.formatNotificationCreatedDate(notification.getCreatedDateTimeInString())
            }

        if (model != null) {
            // Skips a notification whose id is already in the group, so repeated refreshes do not
            // duplicate it.
            if (!model.hasNotification(notification.id)){
                model.addNotification(notification)
            }
        } else {
            groupedNotification.add(
                NotificationGroupViewModel(notification.getCreatedDateTimeInString(), mutableListOf(notification).sortedByDescending { it.createdDateTime }.toMutableList())
            )
        }
    }

    private fun handleErrorCodes(throwable: Throwable) {
        if(throwable.isForbidDemoAppError()) {
            navigationCommand.value = FORBID_DEMO_APP_ERROR
        }
    }

    /**
     * The integer codes are navigation commands for the observer, and the strings are the
     * operation values passed to patchNotification.
     */
    companion object {
        const val SHOW_NO_INTERNET_DIALOG = 1
        const val SHOW_ERROR = 2
        const val POPULATE_DATA_IN_LIST = 3
        const val FORBID_DEMO_APP_ERROR = 4
        const val SNOOZE = "SNOOZE"
        const val READ = "READ"
        const val DELETE = "DELETE"
    }
}
