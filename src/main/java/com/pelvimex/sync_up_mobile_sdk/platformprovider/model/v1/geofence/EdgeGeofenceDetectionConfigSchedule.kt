/*
 * Describes an optional detection range for each day of the week and moves the seven ranges
 * through an Android Parcel. writeToParcel handles Monday through Sunday in turn: it emits an int
 * flag of 1 followed by the range's own data, or a lone 0 for a missing day.
 * Creator.createFromParcel walks the same seven slots in the same order. Reordering either side,
 * or adding a day on only one side, would shift every later read.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class EdgeGeofenceDetectionConfigSchedule(
    val monday: EdgeGeofenceDetectionConfigScheduleRange?,
    val tuesday: EdgeGeofenceDetectionConfigScheduleRange?,
    val wednesday: EdgeGeofenceDetectionConfigScheduleRange?,
    val thursday: EdgeGeofenceDetectionConfigScheduleRange?,
    val friday: EdgeGeofenceDetectionConfigScheduleRange?,
    val saturday: EdgeGeofenceDetectionConfigScheduleRange?,
    val sunday: EdgeGeofenceDetectionConfigScheduleRange?): Parcelable {

    class Creator: android.os.Parcelable.Creator<EdgeGeofenceDetectionConfigSchedule> {
        override fun createFromParcel(parcel: Parcel): EdgeGeofenceDetectionConfigSchedule {
            // Example: a schedule with only Monday and Sunday set arrives as flag 1 plus Monday
            // data, five lone 0 flags, then flag 1 plus Sunday data; the five middle days decode
            // as null.
            val monday = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(parcel) else null
            val tuesday = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(parcel) else null
            val wednesday = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(parcel) else null
            val thursday = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(parcel) else null
            val friday = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(parcel) else null
            val saturday = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(parcel) else null
            val sunday = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(parcel) else null

            return EdgeGeofenceDetectionConfigSchedule(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
        }

        /**
         * Returns an array of the requested size with every slot null, as the Creator contract for
         * typed arrays expects.
         */
        override fun newArray(size: Int): Array<EdgeGeofenceDetectionConfigSchedule?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero reports no special contents, such as file descriptors, in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (monday != null) {
            dest.writeInt(1)
            monday.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (tuesday != null) {
            dest.writeInt(1)
            tuesday.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (wednesday != null) {
            dest.writeInt(1)
            wednesday.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (thursday != null) {
            dest.writeInt(1)
            thursday.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (friday != null) {
            dest.writeInt(1)
            friday.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (saturday != null) {
            dest.writeInt(1)
            saturday.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (sunday != null) {
            dest.writeInt(1)
            sunday.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdgeGeofenceDetectionConfigSchedule> = Creator()
    }
}
