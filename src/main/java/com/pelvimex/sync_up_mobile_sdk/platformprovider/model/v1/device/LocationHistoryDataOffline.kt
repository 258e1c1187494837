/*
 * Models an offline period in location history, whose state is always OFFLINE, together with a
 * required OfflineReason. It is parcelled as id, start and end Dates, and then the reason's enum
 * constant name. CREATOR reads these back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

data class LocationHistoryDataOffline(
    override val id: String?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val startDateTime: Date?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val endDateTime: Date?,
    val offlineReason: OfflineReason,
) : LocationHistoryData() {

    override val state: State
        get() = State.OFFLINE

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationHistoryDataOffline> {
            override fun createFromParcel(parcel: Parcel) = LocationHistoryDataOffline(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                OfflineReason.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<LocationHistoryDataOffline>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(startDateTime)
        parcel.writeSerializable(endDateTime)
        // Writing the constant name keeps the parcel in step with the valueOf lookup in
        // createFromParcel.
        parcel.writeString(offlineReason.name)
    }
}
