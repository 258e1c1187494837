/*
 * Parcels a request carrying a Type, a message and a thingId; writeToParcel and CREATOR handle the
 * fields in the same order, so reordering one side misreads the other.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward

import android.os.Parcel
import android.os.Parcelable

data class CreateRewardRequest(
    val type: Type,
    val message: String,
    val thingId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreateRewardRequest> {
        override fun createFromParcel(parcel: Parcel): CreateRewardRequest {
            return CreateRewardRequest(
                Type.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreateRewardRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Type travels as its name and is rebuilt with Type.valueOf, so the written name must be
        // one valueOf accepts.
        dest.writeString(type.name)
        dest.writeString(message)
        dest.writeString(thingId)
    }
}
