/*
 * Holds one reminder and parcels it by hand: writeToParcel writes the fields in a fixed order and
 * the nested Creator reads them back in that same order. The type enum travels as its name, and
 * the optional offset travels as an int presence flag followed by the long.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.pets.model.enums.CalendarEventType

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
) : Parcelable {
    class Creator : Parcelable.Creator<ReminderEvent> {
        override fun createFromParcel(parcel: Parcel): ReminderEvent {
            // Reads must stay in writeToParcel's order. The !! on title, type, startDateTime,
            // thingId and notes throws if a null string arrives there, and valueOf throws on an
            // unknown enum name.
            return ReminderEvent(
                id = parcel.readString(),
                title = parcel.readString()!!,
                type = CalendarEventType.valueOf(parcel.readString()!!),
                category = parcel.readString(),
                startDateTime = parcel.readString()!!,
                endDateTime = parcel.readString(),
                startReminderOffsetMinutes = if (parcel.readInt() == 0) null else parcel.readLong(),
                thingId = parcel.readString()!!,
                notes = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReminderEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReminderEvent> = ReminderEvent.Creator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type.name)
        dest.writeString(category)
        dest.writeString(startDateTime)
        dest.writeString(endDateTime)
        // An offset of 15 writes 1 then 15, while null writes only 0. This matches the reader's
        // readInt check.
        if (startReminderOffsetMinutes != null) {
            dest.writeInt(1)
            dest.writeLong(startReminderOffsetMinutes)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(thingId)
        dest.writeString(notes)
    }
}
