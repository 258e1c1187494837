/*
 * Parcels a response holding an id, a thingId and a list of PresetMessage. writeToParcel writes
 * the two strings, the list size, then each message through PresetMessage's own writer. CREATOR
 * reads them in that order and uses the count to know how many messages follow.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage

import android.os.Parcel
import android.os.Parcelable

data class PresetMessagesResponse(
    val id: String,
    val thingId: String,
    val presetMessages: List<PresetMessage>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PresetMessagesResponse> {
        override fun createFromParcel(parcel: Parcel): PresetMessagesResponse {
            return PresetMessagesResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<PresetMessage>().apply {
                    // The count is read once, when the range is built, so a stored count of 2
                    // reads exactly two messages.
                    for (i in 0 until parcel.readInt()) {
                        add((PresetMessage.CREATOR::createFromParcel)(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PresetMessagesResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(thingId)
        parcel.writeInt(presetMessages.size)
        for (presetMessage in presetMessages) {
            presetMessage.writeToParcel(parcel, 0)
        }

    }
}
