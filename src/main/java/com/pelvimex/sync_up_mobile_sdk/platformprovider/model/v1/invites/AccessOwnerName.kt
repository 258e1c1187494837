/*
 * Carries an owner's first and last name across Android Parcels, writing the two strings in a
 * fixed order so that reading them back in the same order rebuilds an equal object.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class AccessOwnerName(
    val firstName: String,
    val lastName: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessOwnerName> {
            // Reads the fields in the order writeToParcel wrote them, and the !! throws if either
            // string comes back null.
            override fun createFromParcel(parcel: Parcel) = AccessOwnerName(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AccessOwnerName>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }
}
