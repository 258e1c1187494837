/*
 * Models one location-history entry for a period spent inside a geofence. Gson reads the two
 * timestamps through MillisecondDateAdapter, and the class implements Android's Parcelable so it
 * can travel in a Parcel. The state is always INSIDE_GEOFENCE. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: id, the two Dates,
 * geofenceName, geofenceId, each nullable number as a presence flag followed by its value, and
 * then altitude.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

data class LocationHistoryDataInsideGeofence(
    override val id: String?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val startDateTime: Date?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val endDateTime: Date?,
    val geofenceName: String?,
    val geofenceId: String,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Int?,
    val altitude: Int,
) : LocationHistoryData() {

    /**
     * The state is computed rather than passed to the constructor, so it is neither parcelled nor
     * part of the data class's equals or copy.
     */
    override val state: State
        get() = State.INSIDE_GEOFENCE

    // Yields the LatLng when both latitude and longitude are present, otherwise null.
    val latLng: LatLng?
        get() = latitude?.let {
            longitude?.let { lng -> LatLng(it, lng) }
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationHistoryDataInsideGeofence> {
            // Reads the values in exactly the order writeToParcel wrote them. geofenceId uses !!,
            // so a null string in the parcel throws a NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = LocationHistoryDataInsideGeofence(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<LocationHistoryDataInsideGeofence>(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(startDateTime)
        parcel.writeSerializable(endDateTime)
        parcel.writeString(geofenceName)
        parcel.writeString(geofenceId)
        // For example, a latitude of 19.4 writes 1 and then 19.4, while null writes only 0. The
        // let block returns Unit, not null, so the elvis branch runs only when latitude itself is
        // null.
        latitude?.let { parcel.writeInt(1); parcel.writeDouble(it) }
            ?: parcel.writeInt(0)
        longitude?.let { parcel.writeInt(1); parcel.writeDouble(it) }
            ?: parcel.writeInt(0)
        accuracy?.let { parcel.writeInt(1); parcel.writeInt(it) }
            ?: parcel.writeInt(0)
        // altitude is non-nullable, so it is written without a presence flag and read back as a
        // plain Int.
        parcel.writeInt(altitude)

    }
}
