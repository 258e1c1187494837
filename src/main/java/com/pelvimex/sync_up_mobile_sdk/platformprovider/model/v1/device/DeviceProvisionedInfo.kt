/*
 * Holds two nullable status strings for a provisioned device and flattens them into an Android
 * Parcel, so the object can cross Intent or Binder boundaries.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class DeviceProvisionedInfo(
    var deviceStatus: String?,
    var status: String?
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes, deviceStatus then status; if either side
     * changes its order, the two values come back swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceStatus)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceProvisionedInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceProvisionedInfo {
            return DeviceProvisionedInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeviceProvisionedInfo?> {
            return arrayOfNulls(size)
        }
    }
}
