/*
 * Pairs a device geofence state with the moment it applied, and Gson parses the timestamp from
 * ISO-8601 text. The state is written to a Parcel by name and the Date by Java serialization, and
 * the private constructor reads them back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class GeofenceStateInfo(
    val state: DeviceGeofenceState,
    @JsonAdapter(ISO8601DateAdapter::class)
    val timestamp: Date
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // valueOf on the reading side requires this exact constant name and throws for any
            // other.
            writeString(state.name)
            writeSerializable(timestamp)
        }
    }

    private constructor(parcel: Parcel) : this(
        state = DeviceGeofenceState.valueOf(parcel.readString()!!),
        timestamp = parcel.readSerializable() as Date
    )

    companion object CREATOR : Parcelable.Creator<GeofenceStateInfo> {
        override fun createFromParcel(parcel: Parcel): GeofenceStateInfo {
            return GeofenceStateInfo(parcel)
        }

        override fun newArray(size: Int): Array<GeofenceStateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
