/*
 * Carries a scheduled task record, with its nested Attributes and Schedule, across Android Parcel
 * boundaries. Each class's writeToParcel puts its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. The outer class embeds the nested objects
 * inline, behind an int presence flag, by calling their writeToParcel and Parcel constructor
 * directly. The static CREATOR fields let the platform rebuild instances. Adding or moving a field
 * means changing both the write and the read at the same position, or every later value is
 * misread.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks

import android.os.Parcel
import android.os.Parcelable

data class AlertsFamilyLocation(
        val attributes: Attributes?,
        val enabled: Boolean?,
        val functionToCall: String?,
        val id: String?,
        val lastExecuted: String?,
        val primaryAccountHolderId: String?,
        val schedule: Schedule?,
        val scheduleType: String?,
        val status: String?
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) Attributes(parcel) else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) Schedule(parcel) else null,
            parcel.readString(),
            parcel.readString()
    )

    /**
     * Example layout with attributes null and enabled true: ints 0, 1, 1, then the four strings,
     * then the schedule flag and the last two strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (attributes != null) {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (enabled != null) {
            parcel.writeInt(1)
            // A Boolean takes two ints when present (1 then 1 or 0) and one int (0) when null,
            // which the constructor undoes with its two nested readInt calls.
            parcel.writeInt(if (enabled!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        // writeString records null itself, so string fields need no presence flag.
        parcel.writeString(functionToCall)
        parcel.writeString(id)
        parcel.writeString(lastExecuted)
        parcel.writeString(primaryAccountHolderId)

        if (schedule != null) {
            parcel.writeInt(1)
            // Schedule is written after the four strings, matching where the constructor calls
            // Schedule(parcel).
            schedule.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(scheduleType)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform reaches this through CREATOR, and newArray returns a null-filled array of the
     * requested size.
     */
    class Creator : Parcelable.Creator<AlertsFamilyLocation> {
        override fun createFromParcel(parcel: Parcel): AlertsFamilyLocation {
            return AlertsFamilyLocation(parcel)
        }

        override fun newArray(size: Int): Array<AlertsFamilyLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertsFamilyLocation> = Creator()
    }

    data class Schedule(
            val weekdays: Map<String, List<String>>?,
            val startDate: String?,
            val interval: Int?,
            val intervalType: String?
    ) : Parcelable {
        /**
         * weekdays is read as flag, entry count, then count key/list pairs. For example, a map
         * with "mon" to ["09:00"] arrives as 1, 1, "mon", ["09:00"].
         */
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were written.
                    val map = LinkedHashMap<String?, List<String>?>(len)
                    var i = len
                    // The loop counts down from len, so a count of 0 yields an empty map rather
                    // than null.
                    while (i != 0) {
                        val key = parcel.readString()
                        val value = parcel.createStringArrayList()
                        map.put(key, value)
                        i--
                    }
                    map as Map<String, List<String>>
                } else
                    null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (weekdays != null) {
                parcel.writeInt(1)
                // The size goes before the entries so the reader can presize the map and know how
                // many pairs to read.
                parcel.writeInt(weekdays.size)
                for (entry in weekdays.entries) {
                    parcel.writeString(entry.key)
                    // writeStringList pairs with createStringArrayList in the constructor.
                    parcel.writeStringList(entry.value)
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(startDate)
            // Int has no null form in a Parcel, so interval gets the same 1/0 flag as the outer
            // Boolean.
            if (interval != null) {
                parcel.writeInt(1)
                parcel.writeInt(interval)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(intervalType)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Schedule> {
            override fun createFromParcel(parcel: Parcel): Schedule {
                return Schedule(parcel)
            }

            override fun newArray(size: Int): Array<Schedule?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Schedule> = Creator()
        }
    }

    data class Attributes(
            val email: String?,
            val occurrence: String?,
            val primaryAccountHolderId: String?,
            val sendProfileEmailNotification: String?,
            val sendSmsNotification: String?,
            val sendCustomEmailNotification: String?,
            val thingId: String?,
            val lineId: String?,
            val placeId: String?
    ) : Parcelable {
        /**
         * The nine strings are read in declaration order, which must stay identical to the writes
         * below.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        /**
         * Attributes writes no flags of its own, so its presence is tracked only by the outer
         * class's flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(occurrence)
            parcel.writeString(primaryAccountHolderId)
            parcel.writeString(sendProfileEmailNotification)
            parcel.writeString(sendSmsNotification)
            parcel.writeString(sendCustomEmailNotification)
            parcel.writeString(thingId)
            parcel.writeString(lineId)
            parcel.writeString(placeId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Attributes> {
            override fun createFromParcel(parcel: Parcel): Attributes {
                return Attributes(parcel)
            }

            override fun newArray(size: Int): Array<Attributes?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Attributes> = Creator()
        }
    }
}
