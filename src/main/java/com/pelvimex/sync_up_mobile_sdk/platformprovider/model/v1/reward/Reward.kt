/*
 * Parcels a reward whose type and message may be null, writing id, a presence flag for type, the
 * type's name if present, then message, and reading them back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward

import android.os.Parcel
import android.os.Parcelable

data class Reward(
    val id: String,
    val type: Type?,
    val message: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Reward> {
        override fun createFromParcel(parcel: Parcel): Reward {
            return Reward(
                parcel.readString()!!,
                if (parcel.readInt() != 0) Type.valueOf(parcel.readString()!!) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Reward?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The flag tells the reader whether a name follows: 0 yields a null type, and any other
        // value reads the name.
        dest.writeInt(if (type != null) 1 else 0)
        type?.let { dest.writeString(it.name) }
        dest.writeString(message)
    }
}
