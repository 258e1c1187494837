/*
 * Parcels two optional snooze times by writing only each snoozeUntil string. A null category
 * round-trips as a null string, with no separate presence flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Snooze times per reminder category; either may be null.
 */
data class NotificationSnooze(val wifiSetup: SnoozeDateTime?, val firmware: SnoozeDateTime?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(wifiSetup?.snoozeUntil)
        dest.writeString(firmware?.snoozeUntil)
    }

    companion object CREATOR : Parcelable.Creator<NotificationSnooze> {
        /**
         * Each non-null string is wrapped back into SnoozeDateTime and null stays null. The
         * wifiSetup-then-firmware read order must match writeToParcel.
         */
        override fun createFromParcel(source: Parcel) =
            NotificationSnooze(source.readString()?.let(::SnoozeDateTime), source.readString()?.let(::SnoozeDateTime))

        override fun newArray(size: Int): Array<NotificationSnooze?> = arrayOfNulls(size)
    }
}
