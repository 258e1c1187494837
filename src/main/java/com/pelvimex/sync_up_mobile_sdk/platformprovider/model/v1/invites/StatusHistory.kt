/*
 * Records one status change: its Status, who made it if known, and when, with Gson reading and
 * writing the date through ISO8601DateAdapter. In a Parcel, the status goes in by enum name and
 * the date as a Serializable, and CREATOR reads the three values back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class StatusHistory(
    val status: Status,
    val modifiedBy: String?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modifiedDateTime: Date
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(status.name)
            writeString(modifiedBy)
            writeSerializable(modifiedDateTime)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusHistory> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                StatusHistory(
                    Status.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readSerializable() as Date
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<StatusHistory?>(size)
        }
    }
}
