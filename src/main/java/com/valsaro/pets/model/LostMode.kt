/*
 * Holds a lost-mode record for a device, with its onOff state, mode string and two dates. It is
 * Parcelable so Android can pass it between components, with writing and reading kept in one
 * matching order.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class LostMode (
        var id:String,
        var deviceId: String,
        var hardwareId: String,
        var type: String,
        var timestamp: Date,
        var updateDate: Date,
        var onOff:String,
        var mode:String
): Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LostMode> = object : Parcelable.Creator<LostMode> {
            // The field order here must match writeToParcel: four strings, two serialized Dates,
            // then onOff and mode. Every string is non-null, so a null read fails at the !!
            // assertion.
            override fun createFromParcel(parcel: Parcel): LostMode = LostMode(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<LostMode?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int{
        return 0
    }

    /**
     * Writes deviceId before hardwareId, the reverse of LocationSensor's order, so the two parcel
     * layouts are not interchangeable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.deviceId)
        parcel.writeString(this.hardwareId)
        parcel.writeString(this.type)
        parcel.writeSerializable(this.timestamp)
        parcel.writeSerializable(this.updateDate)
        parcel.writeString(this.onOff)
        parcel.writeString(this.mode)
    }

}
