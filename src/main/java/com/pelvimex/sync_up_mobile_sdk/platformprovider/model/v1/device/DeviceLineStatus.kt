/*
 * Holds a line status with its last change time and parcels them. The status is written by enum
 * name and the date as a serializable, and Creator reads them back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class DeviceLineStatus(
        val status: LineStatus,
        @field:JsonAdapter(ISO8601DateAdapter::class) val lastModifiedDate: Date
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Since only the name is stored, Creator's LineStatus.valueOf throws
        // IllegalArgumentException if the name read back matches no constant.
        parcel.writeString(status.name)
        parcel.writeSerializable(lastModifiedDate)
    }

    class Creator : Parcelable.Creator<DeviceLineStatus> {

        override fun createFromParcel(`in`: Parcel): DeviceLineStatus = DeviceLineStatus(
                LineStatus.valueOf(`in`.readString() as String),
                `in`.readSerializable() as Date
        )

        override fun newArray(size: Int): Array<DeviceLineStatus?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceLineStatus> = Creator()
    }
}
