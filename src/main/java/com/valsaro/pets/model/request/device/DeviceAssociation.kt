/*
 * Links a device id to a start time and an optional end time, and parcels them as a string
 * followed by two Dates. The Dates go through Java serialization, which carries a null endDateTime
 * through unchanged.
 */
package com.valsaro.pets.model.request.device

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DeviceAssociation(
        val deviceId: String,
        val startDateTime: Date,
        val endDateTime: Date?) : Parcelable {
    private constructor(input: Parcel) : this (
            input.readString()!!,
            input.readSerializable() as Date,
            input.readSerializable() as Date?)

    override fun describeContents() = 0

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeString(deviceId)
        output.writeSerializable(startDateTime)
        output.writeSerializable(endDateTime)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeviceAssociation> = object : Parcelable.Creator<DeviceAssociation> {
            override fun createFromParcel(`in`: Parcel) = DeviceAssociation(`in`)
            override fun newArray(size: Int): Array<DeviceAssociation?> = arrayOfNulls(size)
        }
    }
}
