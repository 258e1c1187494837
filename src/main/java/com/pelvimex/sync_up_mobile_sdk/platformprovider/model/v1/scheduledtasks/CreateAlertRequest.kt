/*
 * Carries a request to create a scheduled alert (attributes, an enabled flag, a function name, a
 * schedule and a schedule type) and flattens it into an Android Parcel and back. Attributes,
 * Schedule and Interval each write their own fields, and the outer writeToParcel calls them in
 * place, so one parcel holds the whole tree in sequence. Nullable non-string fields are preceded
 * by an int marker: 1 followed by the value, or a lone 0 for null. Each parcel constructor must
 * read fields in exactly the order its writeToParcel writes them, or every later read shifts onto
 * the wrong data.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks

import android.os.Parcel
import android.os.Parcelable

data class CreateAlertRequest(

        val attributes: Attributes?,
        val enabled: Boolean?,
        val functionToCall: String?,
        val schedule: Schedule?,
        val scheduleType: String?

) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, and a zero marker yields null without
     * consuming a payload. For enabled, the ints 1 then 0 give false, while a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let { Attributes.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { Schedule.createFromParcel(parcel) },
            parcel.readString()
    )

    data class Attributes(
            val occurrence: String?,
            val placeId: String?,
            val primaryAccountHolderId: String?,
            val sendProfileEmailNotification: String?,
            val sendSmsNotification: String?,
            val thingId: String?,
            val email: String?
    ) : Parcelable {
        // Seven strings come back in declaration order, and null strings need no marker because
        // writeString and readString carry null themselves.
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(occurrence)
            parcel.writeString(placeId)
            parcel.writeString(primaryAccountHolderId)
            parcel.writeString(sendProfileEmailNotification)
            parcel.writeString(sendSmsNotification)
            parcel.writeString(thingId)
            parcel.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Attributes> {
            override fun createFromParcel(parcel: Parcel): Attributes {
                return Attributes(parcel)
            }

            override fun newArray(size: Int): Array<Attributes?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Schedule(
            val weekdays: Map<String, List<String>>?,
            val interval: Interval?
    ) : Parcelable {
        /**
         * Rebuilds weekdays as a LinkedHashMap sized by the written count, so entries return in
         * the order they were written. For example, marker 1 and size 2 are followed by two key
         * and list pairs.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String?, List<String>?>(size)
                    repeat(size) {
                        map[parcel.readString()] = parcel.createStringArrayList()
                    }
                    map as Map<String, List<String>>
                },
                parcel.readInt().takeIf { it != 0 }?.let { Interval.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes marker 1, the entry count, then each key followed by its string list. A null
            // map writes only 0.
            weekdays?.let { map ->
                parcel.writeInt(1)
                parcel.writeInt(map.size)
                map.forEach { item ->
                    parcel.writeString(item.key)
                    parcel.writeStringList(item.value)
                }
            } ?: parcel.writeInt(0)
            // The interval uses the same marker scheme and hands its own fields to
            // Interval.writeToParcel.
            interval?.let { interval ->
                parcel.writeInt(1)
                interval.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Schedule> {
            override fun createFromParcel(parcel: Parcel): Schedule {
                return Schedule(parcel)
            }

            override fun newArray(size: Int): Array<Schedule?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Interval(
            val startDate: String?,
            val interval: Int?,
            val intervalType: String?
    ) : Parcelable {
        /**
         * The int is read only after a nonzero marker, so a stored interval of 0, written as 1
         * then 0, comes back as 0 rather than null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(startDate)
            // The let writes marker 1 before the outer writeInt runs, giving 1 then the value.
            // Null falls through to the elvis and writes a single 0, which matches the reader.
            parcel.writeInt(interval?.let {
                parcel.writeInt(1)
                it
            } ?: 0)
            parcel.writeString(intervalType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Interval> {
            override fun createFromParcel(parcel: Parcel): Interval {
                return Interval(parcel)
            }

            override fun newArray(size: Int): Array<Interval?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The field order here (attributes, enabled, functionToCall, schedule, scheduleType) must
     * mirror the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        attributes?.let { attributes ->
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // A present enabled takes two ints: marker 1, then 1 for true or 0 for false.
        enabled?.let { enabled ->
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) {
                1
            } else {
                0
            })
        } ?: parcel.writeInt(0)
        parcel.writeString(functionToCall)
        schedule?.let { schedule ->
            parcel.writeInt(1)
            schedule.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(scheduleType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework looks up the companion named CREATOR to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CreateAlertRequest> {
        override fun createFromParcel(parcel: Parcel): CreateAlertRequest {
            return CreateAlertRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreateAlertRequest?> {
            return arrayOfNulls(size)
        }
    }




}
