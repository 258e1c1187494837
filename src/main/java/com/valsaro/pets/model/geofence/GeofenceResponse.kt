/*
 * Holds a named geofence with its owner ids, status and device ids, and parcels it field by field.
 * It writes four strings, the status enum name, the embedded GeofenceData and the device id list
 * in that order. The constructor reads them back in the same order.
 */
package com.valsaro.pets.model.geofence

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.pets.model.enums.Status

data class GeofenceResponse(val id: String,
                            val name: String,
                            val userId:String,
                            val partnerId:String,
                            var status: Status,
                            val geofence:GeofenceData,
                            val deviceIds : List<String>): Parcelable {

    /**
     * Reading a null string or list fails at the !! checks, so every field must have been written
     * non-null.
     */
    constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    Status.valueOf(parcel.readString()!!),
    GeofenceData(parcel),
    parcel.createStringArrayList()!!) {
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(userId)
        parcel.writeString(partnerId)
        parcel.writeString(status.name)
        // Written inline without a presence flag, matching the direct GeofenceData(parcel) call in
        // the constructor.
        geofence.writeToParcel(parcel, 0)
        parcel.writeStringList(deviceIds)
    }

    companion object CREATOR : Parcelable.Creator<GeofenceResponse> {
        override fun createFromParcel(parcel: Parcel): GeofenceResponse {
            return GeofenceResponse(parcel)
        }

        override fun newArray(size: Int): Array<GeofenceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
