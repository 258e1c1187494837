/*
 * Holds two optional geofence state records, one per source, and flattens them into an Android
 * Parcel and back. writeToParcel writes each field as an int presence flag followed, when
 * non-null, by the nested record's own data. Creator reads the same sequence in the same order, so
 * cloud must come before device on both sides or the reads will misalign.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class DeviceSourceGeofenceStates(val cloud: GeofenceStateInfo?, val device: GeofenceStateInfo?): Parcelable {

    class Creator: android.os.Parcelable.Creator<DeviceSourceGeofenceStates> {
        override fun createFromParcel(parcel: Parcel): DeviceSourceGeofenceStates {
            // Any non-zero flag counts as present; the nested creator then consumes that record's
            // data before the next flag is read.
            val cloudItem: GeofenceStateInfo? = if (parcel.readInt() != 0) GeofenceStateInfo.CREATOR.createFromParcel(parcel) else null
            val deviceItem: GeofenceStateInfo? = if (parcel.readInt() != 0) GeofenceStateInfo.CREATOR.createFromParcel(parcel) else null

            return DeviceSourceGeofenceStates(cloudItem, deviceItem)
        }

        override fun newArray(size: Int): Array<DeviceSourceGeofenceStates?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cloud != null) {
            dest.writeInt(1)
            cloud.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (device != null) {
            dest.writeInt(1)
            device.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceSourceGeofenceStates> = Creator()
    }
}
