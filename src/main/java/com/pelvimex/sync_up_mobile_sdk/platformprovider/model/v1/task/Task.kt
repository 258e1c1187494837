/*
 * Carries a stored task, which adds an id to the request fields, across Android components as a
 * Parcel. The Parcel constructor mirrors writeToParcel field for field: five strings, a presence
 * flag and optional body for each schedule, two booleans stored as ints, then status. The CREATOR
 * companion rebuilds tasks through that constructor, so changing either side alone breaks
 * decoding.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

data class Task(val id: String?, val thingId: String?, val title: String?, val message: String?, val rewardId: String?,
                val scheduleSingle: TaskScheduleSingle?, val scheduleRecurring: TaskScheduleRecurring?, val silentMode: Boolean,
                val reminders: Boolean, val status: String?): Parcelable {

    /**
     * The id is read first because writeToParcel writes it first. A flag of 0 before a schedule
     * means that schedule is null and nothing else was written for it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) TaskScheduleSingle.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) TaskScheduleRecurring.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(thingId)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(rewardId)
        // The nested schedule writes its own fields in place, and flags is not passed on.
        // TaskScheduleSingle.CREATOR reads them back at this same position.
        if (scheduleSingle != null) {
            parcel.writeInt(1) // Indicating that scheduleSingle is not null
            scheduleSingle.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0) // Indicating that scheduleSingle is null
        }
        if (scheduleRecurring != null) {
            parcel.writeInt(1) // Indicating that scheduleRecurring is not null
            scheduleRecurring.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0) // Indicating that scheduleRecurring is null
        }
        // Stores reminders true as 1 and false as 0. The constructor turns any nonzero value back
        // into true.
        parcel.writeInt(if (silentMode) 1 else 0)
        parcel.writeInt(if (reminders) 1 else 0)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            return Task(parcel)
        }

        /**
         * Gives an array of nulls with the given size.
         */
        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }
}
