/*
 * Carries a single task occurrence, with a start date and time, an integer duration and an
 * optional completion status, and moves it through an Android Parcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

data class TaskScheduleSingle(
    val startDate: String,
    val startTime: String,
    val duration: Int,
    val taskCompletionStatus: String?
) : Parcelable {

    /**
     * Fields are written in the order that createFromParcel reads them back, and writeString
     * accepts a null completion status.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(startTime)
        parcel.writeInt(duration)
        parcel.writeString(taskCompletionStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskScheduleSingle> {
        override fun createFromParcel(parcel: Parcel): TaskScheduleSingle {
            // The `!!` on the two start fields throws NullPointerException if the parcel holds a
            // null string at either position, while the completion status may come back as null.
            return TaskScheduleSingle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TaskScheduleSingle?> {
            return arrayOfNulls(size)
        }
    }
}
