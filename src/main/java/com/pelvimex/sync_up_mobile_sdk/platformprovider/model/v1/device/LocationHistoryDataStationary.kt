/*
 * Models a stationary period in location history, whose state is always STATIONARY, with optional
 * latitude, longitude and accuracy. Its parcel layout is id, two serialized Dates, then each
 * optional number as a 0/1 presence flag followed by its value. createFromParcel and writeToParcel
 * must keep this order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

data class LocationHistoryDataStationary(
    override val id: String?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val startDateTime: Date?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val endDateTime: Date?,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Int?
) : LocationHistoryData() {

    override val state: State
        get() = State.STATIONARY

    val latLng: LatLng?
        get() = latitude?.let {
            // The return null exits the whole getter. With latitude 10.0 and longitude null, the
            // getter yields null rather than building a LatLng. With latitude null, let is skipped
            // and the result is also null.
            LatLng(it, longitude?.toDouble() ?: return null)
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationHistoryDataStationary> {
            // Each nullable number is read as a flag first, and its value is read only when the
            // flag is non-zero, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel) = LocationHistoryDataStationary(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<LocationHistoryDataStationary>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(startDateTime)
        parcel.writeSerializable(endDateTime)
        // Writes 1 followed by the value when it is present, or 0 alone when it is null, so
        // createFromParcel knows whether a value follows.
        latitude?.let { parcel.writeInt(1); parcel.writeDouble(it) }
            ?: parcel.writeInt(0)
        longitude?.let { parcel.writeInt(1); parcel.writeDouble(it) }
            ?: parcel.writeInt(0)
        // accuracy is the last field written, so it must also be the last read in
        // createFromParcel.
        accuracy?.let { parcel.writeInt(1); parcel.writeInt(it) }
            ?: parcel.writeInt(0)

    }
}
