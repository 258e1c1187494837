/*
 * Flattens an access code and its redemption type into a Parcel as two strings, with the type
 * stored by its enum constant name, and rebuilds them in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class RedemptionTagPattern(
    val accessCode: String,
    val redemptionType: RedemptionType
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(accessCode)
            writeString(redemptionType.name)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedemptionTagPattern> {
            // A null string fails the !! check, and a name with no matching RedemptionType
            // constant makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                RedemptionTagPattern(
                    readString()!!,
                    RedemptionType.valueOf(readString()!!)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<RedemptionTagPattern?>(size)
        }
    }
}
