/*
 * Holds one device association period and moves it through Android parcels. writeToParcel writes
 * the id and then both dates as serializables, and Creator reads them back in that same order, so
 * the two must change together. Gson reads and writes both dates through ISO8601DateAdapter.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class DeviceAssociation(
        val deviceId: String,
        @field:JsonAdapter(ISO8601DateAdapter::class) val startDateTime: Date,
        @field:JsonAdapter(ISO8601DateAdapter::class) val endDateTime: Date?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeSerializable(startDateTime)
        // endDateTime may be null, and Creator casts it to Date? so that a null written here reads
        // back as null.
        parcel.writeSerializable(endDateTime)
    }

    class Creator : Parcelable.Creator<DeviceAssociation> {

        override fun createFromParcel(`in`: Parcel): DeviceAssociation = DeviceAssociation(
                `in`.readString() as String,
                `in`.readSerializable() as Date,
                `in`.readSerializable() as Date?
        )

        override fun newArray(size: Int): Array<DeviceAssociation?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceAssociation> = Creator()
    }
}
