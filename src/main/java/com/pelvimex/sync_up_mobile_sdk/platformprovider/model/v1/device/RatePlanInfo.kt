/*
 * Carries a nullable rate-plan status as a Parcelable, writing one string and reading it back in
 * the same position.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class RatePlanInfo(
    var status: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatePlanInfo> {
        override fun createFromParcel(parcel: Parcel): RatePlanInfo {
            // A null status written by writeString reads back as null, so it round-trips
            // unchanged.
            return RatePlanInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<RatePlanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
