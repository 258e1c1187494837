/*
 * Holds one trip of location history: an id, optional start and end times, and the ordered points
 * recorded along it. Its state is always TRIP. It crosses components as a Parcelable, so
 * writeToParcel and the parcel constructor must use the same field order, with each point written
 * inline through LocationHistoryTrip.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

data class LocationHistoryDataTrip(
    override val id: String?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val startDateTime: Date?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val endDateTime: Date?,
    val tripCoordinates: List<LocationHistoryTrip>
) : LocationHistoryData(), Parcelable {

    override val state: State
        get() = State.TRIP

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The point count comes first, so
     * a count of 2 makes the loop below decode two LocationHistoryTrip records back to back.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        startDateTime = parcel.readSerializable() as Date?,
        endDateTime = parcel.readSerializable() as Date?,
        tripCoordinates = mutableListOf<LocationHistoryTrip>().also { list ->
            val size = parcel.readInt()
            repeat(size) {
                list += LocationHistoryTrip.CREATOR.createFromParcel(parcel)
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeSerializable(startDateTime)
        dest.writeSerializable(endDateTime)
        dest.writeInt(tripCoordinates.size)
        tripCoordinates.forEach { it.writeToParcel(dest, 0) }
    }

    companion object CREATOR : Parcelable.Creator<LocationHistoryDataTrip> {
        override fun createFromParcel(parcel: Parcel): LocationHistoryDataTrip =
            LocationHistoryDataTrip(parcel)

        override fun newArray(size: Int): Array<LocationHistoryDataTrip?> =
            arrayOfNulls(size)
    }
}
