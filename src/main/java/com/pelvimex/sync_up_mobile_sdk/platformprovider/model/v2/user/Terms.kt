package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

/**
 * A document the user accepted (terms, ICN or COPPA), by type and version.
 */
data class Terms(val type: String, val version: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(version)
    }

    companion object CREATOR : Parcelable.Creator<Terms> {
        override fun createFromParcel(source: Parcel) = Terms(source.readString()!!, source.readInt())

        override fun newArray(size: Int): Array<Terms?> = arrayOfNulls(size)
    }
}
