/*
 * Describes an alarm and makes it Parcelable by writing its fields in a fixed sequence that the
 * Creator reads back in the same order. Nullable Int and RepeatingSchedule fields are each
 * preceded by a 0 or 1 presence marker, and RepeatingSchedule writes and reads its own fields.
 * Booleans travel as ints.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm

import android.os.Parcel
import android.os.Parcelable

data class Alarm (
    val id: String,
    val title: String?,
    val thingId: String?,
    val startDate: String?,
    val startTime: String?,
    val duration: Int?,
    val repeatingSchedule: RepeatingSchedule?,
    val snooze: Boolean,
    val inSchoolMode: Boolean,
    val status: String?
) : Parcelable {
    class Creator : Parcelable.Creator<Alarm> {
        /**
         * Each read consumes the next slot, so any change to this sequence must be mirrored in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Alarm =
            Alarm(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) RepeatingSchedule.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )

        override fun newArray(size: Int): Array<Alarm?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(thingId)
        parcel.writeString(startDate)
        parcel.writeString(startTime)
        // A marker precedes the value so that null can be told apart from a real number: duration
        // 30 writes 1 then 30, and null writes only 0.
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }
        if (repeatingSchedule != null) {
            parcel.writeInt(1)
            // The schedule's fields go inline in this same parcel, right after the marker.
            repeatingSchedule.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (snooze) 1 else 0)
        parcel.writeInt(if (inSchoolMode) 1 else 0)

        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Alarm> = Creator()
    }
}
