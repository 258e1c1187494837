/*
 * Carries the fields needed to create an alarm and makes them Parcelable, with the same positional
 * write and read sequence as Alarm but without an id. Here duration is always present, while
 * repeatingSchedule and the nullable inSchoolMode are each guarded by a presence marker.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm

import android.os.Parcel
import android.os.Parcelable

data class CreateAlarmRequest (
    val title: String,
    val thingId: String,
    val startDate: String?,
    val startTime: String,
    val duration: Int,
    val repeatingSchedule: RepeatingSchedule?,
    val snooze: Boolean,
    val inSchoolMode: Boolean?,
    val status: String?
) : Parcelable {
    class Creator : Parcelable.Creator<CreateAlarmRequest> {
        override fun createFromParcel(parcel: Parcel): CreateAlarmRequest =
            CreateAlarmRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() != 0) RepeatingSchedule.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
                parcel.readString()
            )

        override fun newArray(size: Int): Array<CreateAlarmRequest?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(thingId)
        parcel.writeString(startDate)
        parcel.writeString(startTime)
        parcel.writeInt(duration)

        if (repeatingSchedule != null) {
            parcel.writeInt(1)
            repeatingSchedule.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (snooze) 1 else 0)

        // null writes only 0, false writes 1 then 0, and true writes 1 then 1, which keeps null
        // distinct from false.
        if (inSchoolMode != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (inSchoolMode) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateAlarmRequest> = Creator()
    }
}
