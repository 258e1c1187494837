/*
 * Holds one timeline span for a user's thing and content, with a start and end Date, and lets
 * Android pass it between components as a Parcelable. writeToParcel emits seven fields in a fixed
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so both must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

open class AdventureTimeline(
        override val id: String,
        override val userId: String,
        override val thingId: String,
        override val contentId: String,
        override val name: String?,
        override val startDateTime: Date,
        override val endDateTime: Date
) : BaseTimeline(), Parcelable {

    class Creator : Parcelable.Creator<AdventureTimeline> {
        override fun createFromParcel(parcel: Parcel) = AdventureTimeline(parcel)

        override fun newArray(size: Int) = arrayOfNulls<AdventureTimeline>(size)
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; only name may come back null, and
     * the four ids throw if read as null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(userId)
            writeString(thingId)
            writeString(contentId)
            writeString(name)
            writeSerializable(startDateTime)
            writeSerializable(endDateTime)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdventureTimeline> = Creator()
    }
}
