/*
 * Describes a file attached to content by filename, URL and file type, and makes it parcelable as
 * three strings. Equality and hashing both key on filename, so two attachments with the same name
 * but different URLs collapse to one in a set or map.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable

data class ContentAttachment constructor(
    val filename: String,
    val url: String,
    val filetype: String
) : Parcelable {

    // Attachments are identified by their file name only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentAttachment

        if (filename != other.filename) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with equals: hashing filename alone gives equal attachments the same hash
     * code.
     */
    override fun hashCode(): Int {
        return filename.hashCode()
    }

    override fun toString(): String {
        return "ContentAttachment(filename=$filename, url=$url, filetype=$filetype)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filename)
        dest.writeString(url)
        dest.writeString(filetype)
    }

    companion object CREATOR : Parcelable.Creator<ContentAttachment> {
        override fun createFromParcel(parcel: Parcel): ContentAttachment {
            // Strings are read in the order writeToParcel wrote them; the !! relies on the
            // non-null constructor fields never being written as null.
            return ContentAttachment(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
