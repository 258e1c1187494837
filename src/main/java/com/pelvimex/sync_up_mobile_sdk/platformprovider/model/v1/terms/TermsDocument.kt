/*
 * Holds a terms document's URL, type and version, and lets Android pass it between components by
 * writing the three fields to a Parcel and reading them back in the same order through CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms

import android.os.Parcel
import android.os.Parcelable

data class TermsDocument (val htmlUrl: String, var type: String, var version: Int): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(htmlUrl)
        parcel.writeString(type)
        parcel.writeInt(version)
    }

    class Creator: Parcelable.Creator<TermsDocument> {
        override fun createFromParcel(input: Parcel): TermsDocument {
            // The reads follow the order used in writeToParcel. A null string at either position
            // throws here.
            return TermsDocument(input.readString()!!, input.readString()!!, input.readInt())
        }

        override fun newArray(size: Int): Array<TermsDocument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsDocument> = Creator()
    }
}
