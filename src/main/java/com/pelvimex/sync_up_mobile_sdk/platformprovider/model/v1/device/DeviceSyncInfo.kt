/*
 * Wraps one nullable sync status string as a Parcelable, and CREATOR lets Android rebuild it from
 * a Parcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class DeviceSyncInfo(
    var status: String?
) : Parcelable {
    /**
     * A status that was written as null is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceSyncInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceSyncInfo {
            return DeviceSyncInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeviceSyncInfo?> {
            return arrayOfNulls(size)
        }
    }
}
