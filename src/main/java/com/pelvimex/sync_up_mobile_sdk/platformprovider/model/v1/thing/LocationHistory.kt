/*
 * Parcelable value holding an optional ongoing location-history state and an optional start time.
 * Gson reads and writes the start time through MillisecondDateAdapter. writeToParcel and
 * createFromParcel must keep the same field order: a presence int, then the enum name if present,
 * then the serialized Date.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LocationHistoryData
import java.util.Date

data class LocationHistory(
        val ongoingState: LocationHistoryData.State?,
        @JsonAdapter(MillisecondDateAdapter::class) val startDateTime: Date?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Presence flag followed by the enum name
            if (ongoingState != null) {
                writeInt(1)
                writeString(ongoingState.name)
            } else {
                writeInt(0)
            }
            // A null date is written as null and read back as null, which the Date? cast accepts.
            writeSerializable(startDateTime)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<LocationHistory> {

        override fun createFromParcel(parcel: Parcel): LocationHistory {
            // Reads in write order; valueOf throws if the stored name matches no State constant.
            return LocationHistory(parcel.run { if (readInt() != 0) LocationHistoryData.State.valueOf(readString()!!) else null }, parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<LocationHistory?> {
            return arrayOfNulls(size)
        }
    }
}
