/*
 * Carries one location reading for a device (position, altitude, radius, speed and two dates) and
 * lets Android pass it between components through a Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two must
 * always change together.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class LocationSensor (
 var id:String,
 var hardwareId:String,
 var deviceId:String,
 var type:String,
 var altitude:Double,
 var latitude:Double,
 var longitude:Double,
 var radius:Double,
 var speed:Double,
 var timestamp:Date,
 var updateDate:Date,
 var source:String?

): Parcelable{


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationSensor> = object : Parcelable.Creator<LocationSensor> {
            // The reads must mirror writeToParcel exactly: four strings, five doubles, two
            // serialized Dates, then source. Any reordering shifts every later value. Only source
            // may come back null; the other strings are asserted non-null with !!.
            override fun createFromParcel(parcel: Parcel): LocationSensor = LocationSensor(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<LocationSensor?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int{
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.hardwareId)
        parcel.writeString(this.deviceId)
        parcel.writeString(this.type)
        parcel.writeDouble(this.altitude)
        parcel.writeDouble(this.latitude)
        parcel.writeDouble(this.longitude)
        parcel.writeDouble(this.radius)
        parcel.writeDouble(this.speed)
        parcel.writeSerializable(this.timestamp)
        parcel.writeSerializable(this.updateDate)
        parcel.writeString(this.source)
    }
}
