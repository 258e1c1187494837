/*
 * Holds a file's name, URL and type, and lets Android pass it between components as a Parcelable
 * by writing the three strings and reading them back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

import android.os.Parcel
import android.os.Parcelable

data class ContentAttachment(val filename: String,
                             val url: String,
                             val filetype: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filename)
        parcel.writeString(url)
        parcel.writeString(filetype)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentAttachment> {
        override fun createFromParcel(parcel: Parcel): ContentAttachment {
            // Reads the strings in the order writeToParcel wrote them, and a null value fails the
            // non-null assertion with an exception.
            return ContentAttachment(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
