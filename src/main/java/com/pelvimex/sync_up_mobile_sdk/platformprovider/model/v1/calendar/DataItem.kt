/*
 * Holds one calendar entry as plain strings plus a reminder offset, and lets Android pass it
 * between components as a Parcel. The ten values are written and read back in the same fixed
 * order, so writeToParcel and the parcel constructor must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

import android.os.Parcel
import android.os.Parcelable

data class DataItem(
    val notes: String = "",
    val startDateTime:String = "",
    val id: String = "",
    val endDateTime: String = "",
    val title: String = "",
    val type: String = "",
    val userId: String = "",
    val thingId: String = "",
    val formattedAddress: String = "",
    val startReminderOffsetMinutes: Int = 0,
):Parcelable{
    /**
     * Each string read is asserted non-null with !!, so a parcel holding a null string throws
     * here. This holds for parcels written by writeToParcel, since every field is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notes)
        parcel.writeString(startDateTime)
        parcel.writeString(id)
        parcel.writeString(endDateTime)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(userId)
        parcel.writeString(thingId)
        parcel.writeString(formattedAddress)
        parcel.writeInt(startReminderOffsetMinutes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object under the name CREATOR to rebuild items and item arrays.
     */
    companion object CREATOR : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            return DataItem(parcel)
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }
}
