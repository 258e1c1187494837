/*
 * Carries a preset message's id and text across Android Parcels; writeToParcel writes both strings
 * and CREATOR reads them back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage

import android.os.Parcel
import android.os.Parcelable

data class PresetMessage(
    val id: String,
    val text: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PresetMessage> {
        override fun createFromParcel(parcel: Parcel): PresetMessage {
            // A null string in the parcel makes the !! throw, so both fields must be non-null when
            // written.
            return PresetMessage(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PresetMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }
}
