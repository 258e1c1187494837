/*
 * Holds an optional schedule for each weekday and flattens it into an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must walk the days in the same order, Sunday through
 * Saturday, because a Parcel is read back strictly in the order it was written. Each day is stored
 * as an int presence flag, followed by that day's TaskRecurringSchedule fields only when the flag
 * is 1.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

data class TaskScheduleRecurring(
    val sunday: TaskRecurringSchedule?,
    val monday: TaskRecurringSchedule?,
    val tuesday: TaskRecurringSchedule?,
    val wednesday: TaskRecurringSchedule?,
    val thursday: TaskRecurringSchedule?,
    val friday: TaskRecurringSchedule?,
    val saturday: TaskRecurringSchedule?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside run, the receiver is the day's TaskRecurringSchedule, so the writeToParcel call
        // below is the nested schedule's own method, writing its fields inline into this parcel.
        // Because that call returns Unit rather than null, the elvis branch only runs when the day
        // itself is null.
        sunday?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        monday?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        tuesday?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        wednesday?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        thursday?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        friday?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        saturday?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskScheduleRecurring> {
        override fun createFromParcel(parcel: Parcel): TaskScheduleRecurring {
            // Argument order matches the constructor's Sunday-to-Saturday order. If only Monday is
            // set, the stream reads 0, then 1 followed by Monday's fields, then five zeros, giving
            // null, Monday's schedule, null, null, null, null, null.
            return TaskScheduleRecurring(
                if (parcel.readInt() != 0) TaskRecurringSchedule.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) TaskRecurringSchedule.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) TaskRecurringSchedule.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) TaskRecurringSchedule.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) TaskRecurringSchedule.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) TaskRecurringSchedule.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) TaskRecurringSchedule.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<TaskScheduleRecurring?> {
            return arrayOfNulls(size)
        }
    }
}
