/*
 * Parcels a snooze-until time that is kept as a plain string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

data class SnoozeDateTime(val snoozeUntil: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(snoozeUntil)

    companion object CREATOR : Parcelable.Creator<SnoozeDateTime> {
        // readString is forced non-null because snoozeUntil cannot be null, so a parcel holding
        // null here throws.
        override fun createFromParcel(source: Parcel) = SnoozeDateTime(source.readString()!!)

        override fun newArray(size: Int): Array<SnoozeDateTime?> = arrayOfNulls(size)
    }
}
