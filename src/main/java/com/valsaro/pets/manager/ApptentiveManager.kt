/*
 * Reports app events to the Apptentive SDK and attaches whatever identifiers are currently
 * available as custom data. Each public event method builds a fresh insertion-ordered map. It adds
 * the stored user's userId, read from encrypted preferences through PreferenceSettingsManager, and
 * adds pet or device ids from the shared UserDefaults selected pet where the event uses them, then
 * hands the map to engageEvent. Missing values are left out of the map rather than stored as null,
 * so an event with no logged-in user is still sent, with an empty map. The two test methods return
 * without doing anything when ConstantsAndKeys.APP_STORE equals "release".
 */
package com.valsaro.pets.manager

import android.content.Context
import com.apptentive.android.sdk.Apptentive
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.model.request.Login.User
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.UserDefaults
import timber.log.Timber
import java.util.LinkedHashMap

class ApptentiveManager(
    private val preferenceSettingsManager: PreferenceSettingsManager,
    private val context: Context
) {

    companion object {
        /**
         * Held in the companion, so every instance reads the same UserDefaults object, which is
         * fetched once when the class is first loaded.
         */
        var defaults: UserDefaults = UserDefaults.getInstance()
    }

    fun loginEvent() {
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        engageEvent(context, ApptentiveEvent.USER_LOGIN.eventType, customData)
    }

    fun petUpdatedEvent() {
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        engageEvent(context, ApptentiveEvent.PET_UPDATED.eventType, customData)
    }

    fun petActivityViewedEvent() {
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        engageEvent(context, ApptentiveEvent.PET_ACTIVITY_VIEWED.eventType, customData)
    }

    fun petSafeZoneCreatedEvent() {
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        // The pet id and the device id are added independently; a selected pet whose currentDevice
        // is null still sends userId and petId.
        defaults.selectedPet?.let {
            it.currentDevice?.id?.let { id -> customData.put("deviceId", id) }
            it.id?.let { id -> customData.put("petId", id) }
        }

        engageEvent(context, ApptentiveEvent.PET_SAFE_ZONE_CREATED.eventType, customData)
    }

    fun petDeviceCreatedEvent() {
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        defaults.selectedPet?.let {
            it.currentDevice?.id?.let { id -> customData.put("deviceId", id) }
        }

        engageEvent(context, ApptentiveEvent.PET_DEVICE_CREATED.eventType, customData)
    }

    fun petDirectionsEvent() {
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        defaults.selectedPet?.let {
            it.id?.let { id -> customData.put("petId", id) }
        }
        engageEvent(context, ApptentiveEvent.PET_DIRECTIONS.eventType, customData)
    }

    fun petNearByEvent() {
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        defaults.selectedPet?.let {
            it.id?.let { id -> customData.put("petId", id) }
        }
        engageEvent(context, ApptentiveEvent.PET_NEARBY.eventType, customData)
    }

    fun testApptentiveEvent(){
        // Returns before preferences are read, so under that value the test event is never
        // engaged.
        if("release" == ConstantsAndKeys.APP_STORE) return
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        engageEvent(context, ApptentiveEvent.TEST_EVENT.eventType, customData)
    }

    fun testApptentiveSurvey() {
        if ("release" == ConstantsAndKeys.APP_STORE) return
        val customData: MutableMap<String, Any> = LinkedHashMap()
        getUserDetail()?.userId?.let { customData.put("userId", it) }
        engageEvent(context, ApptentiveEvent.TEST_SURVEY.eventType, customData)
    }

    /**
     * Deserializes the user from the encrypted store on every call, so each event uses the current
     * login; returns null when nothing is saved under KEY_USER.
     */
    private fun getUserDetail(): User? {
        return preferenceSettingsManager.getObject(
            PreferenceSettingsManager.KEY_USER,
            User::class.java
        )
    }

    /**
     * The callback only logs, and only when Apptentive reports that an interaction was displayed
     * for the event; the userId in the log line is null when the map has none. The same customData
     * map is passed to engage as the event's custom data.
     */
    private fun engageEvent(
        context: Context,
        event: String,
        customData: Map<String, Any>
    ) {
        Apptentive.engage(
            context,
            event,
            object : Apptentive.BooleanCallback {
                override fun onFinish(interactionShown: Boolean) {
                    if (interactionShown) {
                        Timber.d(
                            "Interaction for event: %s is displayed to user %s",
                            event,
                            customData["userId"],
                        )
                    }
                }
            },
            customData
        )
    }
}
