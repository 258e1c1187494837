/*
 * Carries one device's location history entries with a page value and flattens them into an
 * Android parcel. writeToParcel writes the device id, the entry count, each entry as a parcelable
 * and then the page. Creator reads these back in the same order and rebuilds the list from the
 * count, so any change to the order on one side must be made on the other too.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.LocationHistoryPage
import java.util.ArrayList

data class DeviceLocationHistory(
        val deviceId: String,
        val data: List<LocationHistoryData>,
        val page: LocationHistoryPage
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeInt(data.size)
        data.forEach { parcel.writeParcelable(it, flags) }
        // writeValue tags the page with its type, so Creator reads it with readValue and
        // LocationHistoryPage's class loader and then casts it.
        parcel.writeValue(page)
    }

    class Creator : Parcelable.Creator<DeviceLocationHistory> {

        override fun createFromParcel(`in`: Parcel): DeviceLocationHistory = DeviceLocationHistory(
                `in`.readString() as String,
                `in`.run {
                    // element count precedes the list entries
                    val count = readInt()
                    ArrayList<LocationHistoryData>(count).apply {
                        repeat(
                                times = count
                        ) {
                            // Each entry is written with its class name, so readParcelable
                            // resolves the concrete subtype through this class loader.
                            add(
                                    readParcelable<LocationHistoryData>(DeviceLocationHistory::class.java.classLoader) as LocationHistoryData
                            )
                        }
                    }
                },
                `in`.readValue(
                        LocationHistoryPage::class.java.classLoader
                )
                        as LocationHistoryPage
        )

        override fun newArray(size: Int): Array<DeviceLocationHistory?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceLocationHistory> = Creator()
    }
}
