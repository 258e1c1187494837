/*
 * Describes one reminder event and makes it Parcelable so it can cross Android component
 * boundaries. Writing and reading must agree field by field: strings go in declaration order, the
 * enum goes as its name, and the nullable offset goes as an int flag followed by a long only when
 * present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

import android.os.Parcel
import android.os.Parcelable

data class ReminderEvent(
    val id: String? = null,
    val title: String,
    val type: CalendarEventType,
    val category: String?,
    val startDateTime: String,
    val endDateTime: String? = null,
    val startReminderOffsetMinutes: Long? = null,
    val thingId: String,
    val notes: String = ""
) : Parcelable  {
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        title = parcel.readString()!!,
        type = CalendarEventType.valueOf(parcel.readString()!!),
        category = parcel.readString(),
        startDateTime = parcel.readString()!!,
        endDateTime = parcel.readString(),
        startReminderOffsetMinutes = if (parcel.readInt() != 0) parcel.readLong() else null,
        thingId = parcel.readString()!!,
        notes = parcel.readString()!!,
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(title)
            writeString(type.name)
            writeString(category)
            writeString(startDateTime)
            // Nullable strings round-trip as null without needing any flag.
            writeString(endDateTime) // Nullable field
            // Nullable Long? handling
            if (startReminderOffsetMinutes != null) {
                writeInt(1) // Write flag indicating non-null
                writeLong(startReminderOffsetMinutes)
            } else {
                writeInt(0) // Write flag indicating null
            }
            writeString(thingId)
            writeString(notes)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReminderEvent> {
        override fun createFromParcel(parcel: Parcel): ReminderEvent {
            return ReminderEvent(parcel)
        }

        override fun newArray(size: Int): Array<ReminderEvent?> {
            return arrayOfNulls(size)
        }
    }
}
