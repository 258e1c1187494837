/*
 * Represents one recorded point of a trip: optional coordinates, an accuracy value and a required
 * timestamp. It parcels itself field by field and offers latLng, which yields a LatLng only when
 * both coordinates are present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

data class LocationHistoryTrip(
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Int,
    @JsonAdapter(MillisecondDateAdapter::class)
    val timestamp: Date
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        latitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
        longitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
        accuracy = parcel.readInt(),
        timestamp = parcel.readSerializable() as Date
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable coordinate is preceded by a presence flag. A null latitude writes just 0,
        // while 12.5 writes 1 then 12.5, and the constructor reads the flag before deciding
        // whether to read a double.
        latitude?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        longitude?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeInt(accuracy)
        parcel.writeSerializable(timestamp)
    }

    /**
     * Null if either coordinate is missing.
     */
    val latLng: LatLng?
        get() = latitude?.let { lat -> longitude?.let { lng -> LatLng(lat, lng) } }

    companion object CREATOR : Parcelable.Creator<LocationHistoryTrip> {
        override fun createFromParcel(parcel: Parcel): LocationHistoryTrip {
            return LocationHistoryTrip(parcel)
        }

        override fun newArray(size: Int): Array<LocationHistoryTrip?> {
            return arrayOfNulls(size)
        }
    }
}
