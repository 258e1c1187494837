/*
 * Carries the on/off switches and an optional weekly schedule for edge geofence detection, and
 * copies them through an Android Parcel. Booleans travel as ints (1 or 0) and the schedule as a
 * presence flag plus its nested data. Creator reads these back in exactly the write order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class EdgeGeofenceDetectionConfig(val enabled: Boolean, val insideGeofenceEnablesSilentMode: Boolean, val recurringSchedule: EdgeGeofenceDetectionConfigSchedule?): Parcelable {

    class Creator: android.os.Parcelable.Creator<EdgeGeofenceDetectionConfig> {
        override fun createFromParcel(parcel: Parcel): EdgeGeofenceDetectionConfig {
            // Because the test is readInt() != 0, any non-zero value decodes as true, not only 1.
            val enabled = parcel.readInt() != 0
            val insideGeofenceEnablesSilentMode = parcel.readInt() != 0
            // A zero flag means no schedule data follows, so nothing more is read and the schedule
            // is null.
            val schedule = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfigSchedule.CREATOR.createFromParcel(parcel) else null

            return EdgeGeofenceDetectionConfig(enabled, insideGeofenceEnablesSilentMode, schedule)
        }

        override fun newArray(size: Int): Array<EdgeGeofenceDetectionConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if(enabled) 1 else 0)
        dest.writeInt(if (insideGeofenceEnablesSilentMode) 1 else 0)
        if (recurringSchedule != null) {
            dest.writeInt(1)
            recurringSchedule.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdgeGeofenceDetectionConfig> = Creator()
    }
}
