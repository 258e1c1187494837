/*
 * Parcelable holder for a name, an optional MAC address and a creation date string, written and
 * read back field by field in one fixed order.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable

data class SsidPatchData(val name: String = "", val macAddress: String? = null, val createdDateTime:String = "") : Parcelable {
    /**
     * Reads must follow the write order in writeToParcel; name and createdDateTime are asserted
     * non-null with !!, so only macAddress may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(macAddress)
        parcel.writeString(createdDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SsidPatchData> {
        override fun createFromParcel(parcel: Parcel): SsidPatchData {
            return SsidPatchData(parcel)
        }

        override fun newArray(size: Int): Array<SsidPatchData?> {
            return arrayOfNulls(size)
        }
    }
}
