/*
 * Describes one network SSID, with an optional MAC address and a creation time, as a Parcelable
 * that writes its three strings in field order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class SsidPatchData(
    val name: String = "",
    val macAddress: String? = null,
    val createdDateTime: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(macAddress)
        parcel.writeString(createdDateTime)
    }

    companion object CREATOR : Parcelable.Creator<SsidPatchData> {
        /**
         * The !! on name and createdDateTime expects non-null strings in the parcel; only
         * macAddress may read back as null.
         */
        override fun createFromParcel(parcel: Parcel) = SsidPatchData(parcel.readString()!!, parcel.readString(), parcel.readString()!!)

        override fun newArray(size: Int): Array<SsidPatchData?> = arrayOfNulls(size)
    }
}
