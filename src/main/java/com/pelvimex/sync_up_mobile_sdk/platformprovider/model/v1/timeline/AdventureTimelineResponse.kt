/*
 * Wraps a list of AdventureTimeline entries so the whole list can cross a Parcel. writeToParcel
 * writes the item count and then each item, and Creator reads that count and rebuilds the same
 * number of items in order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable

open class AdventureTimelineResponse(
        val data: List<AdventureTimeline>
) : Parcelable {

    class Creator : Parcelable.Creator<AdventureTimelineResponse> {
        override fun createFromParcel(parcel: Parcel): AdventureTimelineResponse {
            val dataSize = parcel.readInt()
            val dataList: MutableList<AdventureTimeline?> = ArrayList(dataSize)
            repeat(dataSize) {
                // readParcelable uses this class's loader to find the class named in the stream
                // and its CREATOR.
                dataList.add(parcel.readParcelable(AdventureTimelineResponse::class.java.classLoader))
            }

            // The cast holds because writeToParcel writes the entries of a non-null list.
            @Suppress("UNCHECKED_CAST")
            return AdventureTimelineResponse(dataList as List<AdventureTimeline>)
        }

        override fun newArray(size: Int): Array<AdventureTimelineResponse?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            parcel.writeParcelable(it, flags)
        }
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdventureTimelineResponse> = Creator()
    }

}
