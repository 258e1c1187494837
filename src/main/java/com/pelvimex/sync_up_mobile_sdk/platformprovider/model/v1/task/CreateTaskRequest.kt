/*
 * Sends task creation data between Android components by packing it into a Parcel and rebuilding
 * it from one. writeToParcel and the Parcel constructor must use the same field order: four
 * strings, a flag and body for each optional schedule, two ints for the booleans, then status. The
 * CREATOR companion is what Parcelable consumers call to rebuild an instance, and it hands the
 * parcel to that constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

data class CreateTaskRequest(
    val thingId: String?,
    val title: String?,
    val message: String?,
    val rewardId: String?,
    val scheduleSingle: TaskScheduleSingle?,
    val scheduleRecurring: TaskScheduleRecurring?,
    val silentMode: Boolean,
    val reminders: Boolean,
    val status: String?
): Parcelable {

    /**
     * Reads values back strictly in write order, because a single skipped or extra read shifts
     * every later field. A nonzero int before a schedule means a schedule body follows.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.writeString(thingId)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(rewardId)
        // Writes the nested schedule inline, so its CREATOR must read back exactly what its own
        // writeToParcel writes here.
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
        // Booleans travel as ints. For example, silentMode true writes 1, and the constructor
        // reads any nonzero value as true.
        parcel.writeInt(if (silentMode) 1 else 0)
        parcel.writeInt(if (reminders) 1 else 0)
        parcel.writeString(status)
    }

    /**
     * 0 declares that no special contents such as file descriptors are packed.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateTaskRequest> {
        override fun createFromParcel(parcel: Parcel): CreateTaskRequest {
            return CreateTaskRequest(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the caller to fill.
         */
        override fun newArray(size: Int): Array<CreateTaskRequest?> {
            return arrayOfNulls(size)
        }
    }
}
