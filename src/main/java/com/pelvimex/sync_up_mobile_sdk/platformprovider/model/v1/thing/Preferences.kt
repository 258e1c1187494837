package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable

/**
 * A class that holds preferences for a user's SyncUP device.
 *
 * @property lightSensorLightToDarkPushNotificationsEnabled A flag that indicates whether push notifications upon a
 * light-to-dark ambient light event. If true, the device will emit push notifications to the primary user on these
 * events. If false, the device will not emit notifications on these events. If not provided, the value will default
 * to true.
 * @property lightSensorDarkToLightPushNotificationsEnabled A flag that indicates whether push notifications upon a
 * dark-to-light ambient light event. If true, the device will emit push notifications to the primary user on these
 * events. If false, the device will not emit notifications on these events. If not provided, the value will default
 * to true.
 */
data class Preferences(
    val lightSensorLightToDarkPushNotificationsEnabled: Boolean = true,
    val lightSensorDarkToLightPushNotificationsEnabled: Boolean = true
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each flag is one int, 1 for true and 0 for false, in the same order createFromParcel reads
     * them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (lightSensorLightToDarkPushNotificationsEnabled) 1 else 0)
        dest.writeInt(if (lightSensorDarkToLightPushNotificationsEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Preferences> {
            override fun createFromParcel(parcel: Parcel): Preferences {
                // Any nonzero int reads as true. Both flags are always present in the parcel, so
                // the constructor defaults of true apply only to direct construction and never
                // while reading.
                val lightSensorLightToDarkPushNotificationsEnabled = parcel.readInt() != 0
                val lightSensorDarkToLightPushNotificationsEnabled = parcel.readInt() != 0

                return Preferences(
                    lightSensorLightToDarkPushNotificationsEnabled,
                    lightSensorDarkToLightPushNotificationsEnabled
                )
            }

            override fun newArray(size: Int): Array<Preferences?> {
                return arrayOfNulls(size)
            }
        }
    }
}
