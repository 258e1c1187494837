/*
 * Wraps an injected ServiceProvider and PreferenceSettingsManager so callers can reach account,
 * notification, biometric-login and user-preference operations in one place. Remote calls go
 * through platformProvider or loginProvider and return RxJava Completable or Observable streams.
 * Most SDK results are converted to app models with toAppVersion before they are emitted. Each
 * user update is sent as a UserPatch: an empty first list plus JSON Patch operations on fixed
 * paths. The signed-in user is cached locally under the single preference key "key_user", which
 * saveUserDetail writes, getSavedUserDetail reads and clear deletes.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.LocationPermission
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.SnoozeDateTime
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.notification.Notification
import com.valsaro.pets.model.request.Login.User as LoginUser
import com.valsaro.pets.util.DateUtils

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

/**
 * User repository for accessing preferences and the remote backend.
 */

class UserRepository @Inject constructor(
    private var serviceProvider: ServiceProvider, private var preferenceSettingsManager: PreferenceSettingsManager
) {
    fun deleteUserAccount(): Completable {
        return serviceProvider.platformProvider.deleteAccount()
    }

    /**
     * startDateTime is passed to the platform unchanged, and each emitted SDK list is converted
     * element by element through mapNotification.
     */
    fun getNotifications(startDateTime: String): Observable<List<Notification>> {
        return serviceProvider.platformProvider.getNotifications(
            startDateTime
        ).map { mapNotification(it) }
    }

    /**
     * Builds a new list in the same order as the input; an empty input gives an empty list.
     */
    fun mapNotification(notificationList: List<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification>): List<Notification> {
        val notificationAppModelList: MutableList<Notification> = ArrayList()
        for (notification in notificationList) {
            notificationAppModelList.add(notification.toAppVersion())
        }
        return notificationAppModelList
    }

    fun isBioLoginEnable(): Boolean {
        return serviceProvider.loginProvider.isBioLoginEnabled()
    }

    fun isBioLoginCapable(): Boolean {
        return serviceProvider.loginProvider.isBioCapable()
    }

    fun enableBioLogin(enabled: Boolean): Completable {
        return serviceProvider.loginProvider.setBioLoginEnabled(enabled)
    }

    /**
     * Notification updated based on the [operation] and [notificationId]
     * snooze time [snoozeDuration]
     */
    fun patchNotification(
        operation: String, notificationId: String, snoozeDuration: String?
    ): Observable<Notification> {
        // The operation string picks the patch. SNOOZE with a duration replaces /remindAt, DELETE
        // sets /deleted to true, and READ sets /read to true. SNOOZE with a null duration, or any
        // other string, gives an empty list; matching is case-sensitive, so "read" falls into this
        // branch. That empty list is still sent to patchUserNotification.
        val patchOperations: List<JsonPatch> = when (operation) {
            "SNOOZE" -> if (snoozeDuration == null) emptyList()
            else listOf(JsonPatch(JsonPatch.Op.REPLACE, "/remindAt", snoozeDuration))
            "DELETE" -> listOf(
                JsonPatch(
                    JsonPatch.Op.REPLACE, "/deleted", true
                )
            )
            "READ" -> listOf(
                JsonPatch(
                    JsonPatch.Op.REPLACE, "/read", true
                )
            )
            else -> emptyList()
        }

        // The notification returned by the platform is converted to the app model before it is
        // emitted.
        return serviceProvider.platformProvider.patchUserNotification(notificationId, patchOperations)
            .map { it.toAppVersion() }

    }

    /**
    * Snooze firmware notifications
    *
    *@param until time until the notifications are snoozed
    */
    fun patchUserWithSnoozeNotification(until: Date): Observable<User> {

        // Uses ADD rather than REPLACE at /notificationSnooze/firmware, wrapping the date
        // formatted by DateUtils.defaultFormatWithoutLocale in a SnoozeDateTime. The SDK User is
        // emitted without conversion.
        return serviceProvider.platformProvider.patchUser(UserPatch(emptyList(), listOf(
            JsonPatch(JsonPatch.Op.ADD, "/notificationSnooze/firmware",
                SnoozeDateTime(DateUtils.defaultFormatWithoutLocale(until))
            )))
        )
    }

    /**
    * update User preference of PropertyPushNotification with patch operations which are supplied.
    *
     *@param lowBatteryPushEnabled enable Battery Level Push
    *@param safeZonePushEnabled And enable safeZonePushNotificationsEnabled
    *
    *@return response
    */
    fun patchUserWithPushPreference(
        lowBatteryPushEnabled: Boolean,
        safeZonePushEnabled: Boolean,
        activityGoalReachedPushEnabled: Boolean,
        activityGoalNotReachedPushEnabled: Boolean): Observable<LoginUser> {

        // All four flags travel in one patch, each replacing its own preference path, so every
        // call overwrites all four settings. The response is converted to the login user model.
        return serviceProvider.platformProvider.patchUser(UserPatch(emptyList(),
            listOf(
                JsonPatch(JsonPatch.Op.REPLACE, "/preferences/batteryLevelPushNotificationsEnabled", lowBatteryPushEnabled),
                JsonPatch(JsonPatch.Op.REPLACE, "/preferences/safeZonePushNotificationsEnabled", safeZonePushEnabled),
                JsonPatch(JsonPatch.Op.REPLACE, "/preferences/activityGoalCompletedPushNotificationsEnabled", activityGoalReachedPushEnabled),
                JsonPatch(JsonPatch.Op.REPLACE, "/preferences/activityGoalWarningPushNotificationsEnabled", activityGoalNotReachedPushEnabled)
            ))).map { it.toAppVersion() }
    }

    /**
    * update the time of grant location permission.
    *
    *@return response
    */
    fun patchUserLocationPermission(): Observable<User> {

        // acceptedDateTime is the device clock at call time, in epoch milliseconds.
        return serviceProvider.platformProvider.patchUser(UserPatch(emptyList(),
            listOf(JsonPatch(JsonPatch.Op.REPLACE,
                                                "/locationPermissions",
                LocationPermission(
                                                        acceptedDateTime = System.currentTimeMillis())))))
    }

    /**
     * Each read builds a new Observable from getUsers, so nothing is cached between accesses.
     */
    val users: Observable<LoginUser>
        get() = serviceProvider.platformProvider.getUsers().map { it.toAppVersion() }

    /**
    * Send user push
    *
     * @param userId user id
    */

    fun sendPushToUser(content: AppCenterNotificationContent, userId: String): Completable {
        return serviceProvider.platformProvider.sendPushToUser(content,userId)

    }

    /**
     * A null user is ignored, so any user saved earlier stays in preferences.
     */
    fun saveUserDetail(userDetail: LoginUser?) {
        if (userDetail != null) {
            preferenceSettingsManager.saveObject("key_user", userDetail)
        }
    }

    /**
     * Reads the same "key_user" key that saveUserDetail writes and clear removes.
     */
    fun getSavedUserDetail(): LoginUser? {
        return preferenceSettingsManager.getObject("key_user", LoginUser::class.java)
    }

    fun clear() {
        preferenceSettingsManager.deleteObject("key_user")
    }
}
