/*
 * Carries one schedule window, a start time string and an integer duration, as a Parcelable;
 * writeToParcel writes the string then the int, and the Creator reads them back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class EdgeGeofenceDetectionConfigScheduleRange(
    val startTime: String,
    val duration: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeInt(duration)
    }

    class Creator : Parcelable.Creator<EdgeGeofenceDetectionConfigScheduleRange> {
        override fun createFromParcel(source: Parcel): EdgeGeofenceDetectionConfigScheduleRange {
            // A null string from the parcel makes the !! throw instead of building a range.
            return EdgeGeofenceDetectionConfigScheduleRange(source.readString()!!, source.readInt())
        }

        override fun newArray(size: Int): Array<EdgeGeofenceDetectionConfigScheduleRange?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdgeGeofenceDetectionConfigScheduleRange> = Creator()
    }
}
