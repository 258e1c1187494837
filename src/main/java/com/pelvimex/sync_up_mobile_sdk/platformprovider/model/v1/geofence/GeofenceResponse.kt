/*
 * Holds one geofence record as the platform returns it, with both timestamps parsed from ISO-8601
 * text by Gson, and lets Android pass it between components as a Parcelable. writeToParcel and the
 * private Parcel constructor form one sequential format: the constructor must read each field in
 * exactly the order it was written, so any field added, removed or reordered in one must be
 * matched in the other. Enums travel as their constant names, nullable values carry an int
 * presence flag, and maps travel as a count followed by key/value pairs.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

import java.util.Date
import java.util.HashMap

data class GeofenceResponse(
    val id: String,
    val name: String,
    val product: Product,
    val userId: String,
    val partnerId: String,
    var status: Status,
    val geofence: GeofenceData,
    val deviceIds: List<String>,
    val allThings: Boolean,
    val thingIds: List<String>,
    val timeZone: String?,
    val deviceGeofenceStates: HashMap<String, DeviceGeofenceState>,
    val deviceGeofenceStatesInfo: HashMap<String, DeviceSourceGeofenceStates>,
    val placeDisplayZoomLevel: Double?,
    val placeName: String?,
    val placeDescription: String?,
    val edgeGeofenceDetectionConfig: EdgeGeofenceDetectionConfig?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modifiedDateTime: Date
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(name)
            // Enums are written by constant name, and the reader rebuilds them with valueOf, which
            // throws IllegalArgumentException for a name that is not a constant.
            writeString(product.name)
            writeString(userId)
            writeString(partnerId)
            writeString(status.name)
            // The nested geofence is written inline with no type marker, so the reader must call
            // GeofenceData.CREATOR at this same position.
            geofence.writeToParcel(dest, 0)
            writeStringList(deviceIds)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (allThings) 1 else 0)
            writeStringList(thingIds)
            writeString(timeZone)
            // The map goes out as its size followed by key/state-name pairs; for example, two
            // entries become 2, key1, name1, key2, name2.
            writeInt(deviceGeofenceStates.size)
            for (entry in deviceGeofenceStates) {
                writeString(entry.key)
                writeString(entry.value.name)
            }
            writeInt(deviceGeofenceStatesInfo.size)
            for (entry in deviceGeofenceStatesInfo) {
                writeString(entry.key)
                entry.value.writeToParcel(this, 0)
            }
            // Parcel has no null double, so an int flag comes first: 0 means null and nothing
            // follows, while 1 is followed by the value.
            if (placeDisplayZoomLevel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(placeDisplayZoomLevel)
            }
            writeString(placeName)
            writeString(placeDescription)
            if (edgeGeofenceDetectionConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                edgeGeofenceDetectionConfig.writeToParcel(this, 0)
            }
            // Dates are written through Java serialization and are cast back to Date by
            // readSerializable on the read side.
            writeSerializable(createdDateTime)
            writeSerializable(modifiedDateTime)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        product = Product.valueOf(parcel.readString()!!),
        userId = parcel.readString()!!,
        partnerId = parcel.readString()!!,
        status = Status.valueOf(parcel.readString()!!),
        geofence = GeofenceData.CREATOR.createFromParcel(parcel),
        deviceIds = parcel.createStringArrayList()!!,
        allThings = parcel.readInt() != 0,
        thingIds = parcel.createStringArrayList()!!,
        timeZone = parcel.readString(),
        deviceGeofenceStates = kotlin.run {
            // readString returns String?, so the map is filled with nullable keys and then cast to
            // non-null keys, which is why the constructor suppresses unchecked casts.
            var deviceGeofenceStates = HashMap<String?, DeviceGeofenceState>()
            // The loop runs exactly the count the writer stored, so a count of 0 yields an empty
            // map.
            val mapSize = parcel.readInt()
            for (i in 0 until mapSize) {
                deviceGeofenceStates.put(
                    parcel.readString(),
                    DeviceGeofenceState.valueOf(parcel.readString()!!)
                )
            }
            deviceGeofenceStates as HashMap<String, DeviceGeofenceState>
        },
        deviceGeofenceStatesInfo = kotlin.run {
            var deviceGeofenceStatesInfo = HashMap<String?, DeviceSourceGeofenceStates>()
            val mapSize = parcel.readInt()
            for (i in 0 until mapSize) {
                deviceGeofenceStatesInfo.put(
                    parcel.readString(),
                    DeviceSourceGeofenceStates.CREATOR.createFromParcel(parcel)
                )
            }
            deviceGeofenceStatesInfo as HashMap<String, DeviceSourceGeofenceStates>
        },
        placeDisplayZoomLevel = if (parcel.readInt() != 0)
            parcel.readDouble() else null,
        placeName = parcel.readString(),
        placeDescription = parcel.readString(),
        edgeGeofenceDetectionConfig = if (parcel.readInt() != 0)
            EdgeGeofenceDetectionConfig.CREATOR.createFromParcel(parcel) else null,
        createdDateTime = parcel.readSerializable() as Date,
        modifiedDateTime = parcel.readSerializable() as Date
    )

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel, and newArray supplies a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<GeofenceResponse> {
        override fun createFromParcel(parcel: Parcel): GeofenceResponse {
            return GeofenceResponse(parcel)
        }

        override fun newArray(size: Int): Array<GeofenceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
