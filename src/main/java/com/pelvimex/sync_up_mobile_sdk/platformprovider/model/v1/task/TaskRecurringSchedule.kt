/*
 * Parcels one recurring schedule entry: a required start time, an optional duration and an
 * optional completion status. Duration is written as a presence flag followed by its value, and
 * the constructor reads it the same way.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

/**
 * taskCompletionStatus defaults to null, so callers may leave it out.
 */
data class TaskRecurringSchedule(
    val startTime: String,
    val duration: Int?,
    val taskCompletionStatus: String? = null
) : Parcelable {

    /**
     * A null startTime in the parcel makes !! throw. For example, duration 30 is stored as 1 then
     * 30 and read back as 30. A null duration is stored as 0 only, so the next read goes straight
     * to the status.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        // Presence flag, followed by the value only when duration is set
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(taskCompletionStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskRecurringSchedule> {
        override fun createFromParcel(parcel: Parcel): TaskRecurringSchedule {
            return TaskRecurringSchedule(parcel)
        }

        override fun newArray(size: Int): Array<TaskRecurringSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
