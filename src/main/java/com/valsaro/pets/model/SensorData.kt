/*
 * Holds a device type and imei string plus seven nullable, mutable sensor fields, and parcels them
 * by hand. writeToParcel writes the two strings, then a presence flag for each sensor in
 * declaration order. A flag of 1 is followed by that sensor's own parcel data, and a flag of 0
 * stands alone. Creator reads the same sequence and delegates each present sensor to its type's
 * CREATOR.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable

data class SensorData(
    var deviceType: String?,
    var imei: String?,
    var activity: ActivitySensor?,
    var buzzer: BuzzerSensor?,
    var device: DeviceSensor?,
    var light: LightSensor?,
    var location: LocationSensor?,
    var temperature: TemperatureSensor?,
    var lostMode: LostMode?
) : Parcelable {
    class Creator : Parcelable.Creator<SensorData> {
        override fun createFromParcel(parcel: Parcel): SensorData {
            // The arguments are positional, so each read must line up with the write order. If
            // only location is set, the stream after the strings is 0,0,0,0,1,location data,0,0,
            // which yields four nulls, a location and two more nulls.
            return SensorData(
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        ActivitySensor.CREATOR.createFromParcel(parcel)
                    }, if (parcel.readInt() == 0) null else {
                    BuzzerSensor.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) null else {
                    DeviceSensor.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) null else {
                    LightSensor.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) null else {
                    LocationSensor.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) null else {
                    TemperatureSensor.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) null else {
                    LostMode.CREATOR.createFromParcel(parcel)
                }

            )
        }

        override fun newArray(size: Int): Array<SensorData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensorData> = SensorData.Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceType)
        dest.writeString(imei)
        // writeToParcel returns Unit, so the let block is never null. The elvis branch writing 0
        // therefore runs only when the field itself is null.
        activity?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        buzzer?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        device?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        light?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        location?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        temperature?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        lostMode?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }


}
