/*
 * Parcelable terms record with its HTML URL; toTerms strips it down to type and version.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable

data class TermsDocument(val htmlUrl: String, var type: String, var version: Int) :
    Parcelable {
    /**
     * A null string read from the parcel becomes "", so both string fields always end up non-null.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt()
    )

    fun toTerms(): Terms = Terms(type, version)

    /**
     * With a null dest each safe call is skipped and nothing is written.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(htmlUrl)
        dest?.writeString(type)
        dest?.writeInt(version)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsDocument> = object : Parcelable.Creator<TermsDocument> {
            override fun createFromParcel(source: Parcel): TermsDocument = TermsDocument(source)
            override fun newArray(size: Int): Array<TermsDocument?> = arrayOfNulls(size)
        }
    }
}
