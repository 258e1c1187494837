/*
 * Records which terms version was accepted and when. Gson converts the date through
 * ISO8601DateAdapter. For Parcel transfer, the version is written first and then the Date as a
 * Serializable, and CREATOR reads them back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class AcceptedTerms(
    val version: Int,
    @JsonAdapter(ISO8601DateAdapter::class) val modifiedDateTime: Date
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeSerializable(modifiedDateTime)
    }

    class Creator : Parcelable.Creator<AcceptedTerms> {
        override fun createFromParcel(input: Parcel): AcceptedTerms {
            // The cast throws if this position in the parcel holds null or a value that is not a
            // Date.
            return AcceptedTerms(input.readInt(), input.readSerializable() as Date)
        }

        override fun newArray(size: Int): Array<AcceptedTerms?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcceptedTerms> = Creator()
    }
}
