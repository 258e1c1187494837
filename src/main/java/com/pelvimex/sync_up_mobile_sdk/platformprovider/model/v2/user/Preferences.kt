/*
 * Holds a user's notification settings and lets Android pass them between components as a
 * Parcelable. writeToParcel flattens the 21 boolean flags into ints and then writes the string,
 * and Creator.createFromParcel reads them back in the same order to rebuild the object. The parcel
 * carries no field names, so both methods and the constructor must keep one shared field order.
 * The CREATOR field exposes the Creator to the framework.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Every flag defaults to true, so a no-argument call builds settings with all notifications
 * enabled.
 */
data class Preferences(
    val pushNotificationsEnabled: Boolean = true,
    val smsNotificationsEnabled: Boolean = true,
    val emailNotificationsEnabled: Boolean = true,
    val safeZonePushNotificationsEnabled: Boolean = true,
    val batteryLevelPushNotificationsEnabled: Boolean = true,
    val deviceOfflinePushNotificationsEnabled: Boolean = true,
    val devicePowerPushNotificationsEnabled: Boolean = true,
    val deviceOnOffBodyPushNotificationsEnabled: Boolean = true,
    val deviceAirplaneModePushNotificationsEnabled: Boolean = true,
    val activityGoalWarningPushNotificationsEnabled: Boolean = true,
    val activityGoalCompletedPushNotificationsEnabled: Boolean = true,
    val lostModeChangePushNotificationsEnabled: Boolean = true,
    val petBirthdayPushNotificationsEnabled: Boolean = true,
    val lightSensorPushNotificationsEnabled: Boolean = true,
    val appUpdatePushNotificationsEnabled: Boolean = true,
    val firmwareUpdatePushNotificationsEnabled: Boolean = true,
    val lightSensorLightToDarkPushNotificationsEnabled: Boolean = true,
    val lightSensorDarkToLightPushNotificationsEnabled: Boolean = true,
    val emergencyPushNotificationsEnabled: Boolean = true,
    val firmwareMultimediaUpdatePushNotificationsEnabled: Boolean = true,
    val taskCompletionPushNotificationsEnabled: Boolean = true,
    val accountUpdateNotificationType: String = ""

) : Parcelable {

    /**
     * Returns 0 because only ints and a string are written, so the parcel carries no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel format, and createFromParcel depends on it: the k-th
     * value written is the k-th constructor argument read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean becomes one int, 1 for true and 0 for false, so 21 ints precede the string.
        parcel.writeInt(if (pushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (smsNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (emailNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (safeZonePushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (batteryLevelPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (deviceOfflinePushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (devicePowerPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (deviceOnOffBodyPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (deviceAirplaneModePushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (activityGoalWarningPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (activityGoalCompletedPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (lostModeChangePushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (petBirthdayPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (lightSensorPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (appUpdatePushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (firmwareUpdatePushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (lightSensorLightToDarkPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (lightSensorDarkToLightPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (emergencyPushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (firmwareMultimediaUpdatePushNotificationsEnabled) 1 else 0)
        parcel.writeInt(if (taskCompletionPushNotificationsEnabled) 1 else 0)
        // The string goes last, so it is read only after all 21 ints have been consumed.
        parcel.writeString(accountUpdateNotificationType)
    }

    class Creator : Parcelable.Creator<Preferences> {
        override fun createFromParcel(parcel: Parcel): Preferences {
            // Arguments are positional and match the constructor order. Any nonzero int reads as
            // true, so 1 gives true and 0 gives false. If a field is added without inserting a
            // matching write and read at the same position, every later value shifts by one. A
            // null string read here throws at the !! check.
            return Preferences(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        /**
         * Used when a parcel holds an array of Preferences: it returns an array of the given size,
         * filled with nulls, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Preferences?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Preferences> = Creator()
    }
}
