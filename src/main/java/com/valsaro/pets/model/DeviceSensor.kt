/*
 * Holds a device's sensor status and version details so Android can pass it between components as
 * a Parcel. The Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them, or every later field is misread. The CREATOR companion hands unmarshalling to that
 * constructor.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DeviceSensor(
    var batteryLevel: Int?,
    var batteryStatus: Int?,
    var errorCodes: List<String>?,
    var manufacturer: String?,
    var modelNumber: String?,
    var serialNumber: String?,
    var softwareVersion: String?,
    var softwareWifiVersion: String?,
    var firmwareVersion: String?,
    var hardwareVersion: String?,
    var timezone: String?,
    var updateDate: Date
):Parcelable {
    /**
     * Each nullable Int is preceded by a presence flag. A flag of 0 yields null and no value is
     * read, so the next read lands on the following field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0)parcel.readInt() else null,
        if (parcel.readInt() != 0)parcel.readInt() else null,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date
    ) {
    }

    /**
     * A result of 0 signals that the Parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present Int is written as 1 followed by its value, and null as a lone 0. For example,
        // batteryLevel 80 writes 1 then 80.
        if (batteryLevel != null) {
            parcel.writeInt(1)
            parcel.writeInt(batteryLevel!!)
        } else {
            parcel.writeInt(0)
        }
        if (batteryStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(batteryStatus!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(errorCodes)
        parcel.writeString(manufacturer)
        parcel.writeString(modelNumber)
        parcel.writeString(serialNumber)
        parcel.writeString(softwareVersion)
        parcel.writeString(softwareWifiVersion)
        parcel.writeString(firmwareVersion)
        parcel.writeString(hardwareVersion)
        parcel.writeString(timezone)
        // The Date goes through Java serialization and is the last value written, matching the
        // final readSerializable in the constructor.
        parcel.writeSerializable(updateDate)
    }

    companion object CREATOR : Parcelable.Creator<DeviceSensor> {
        override fun createFromParcel(parcel: Parcel): DeviceSensor {
            return DeviceSensor(parcel)
        }

        override fun newArray(size: Int): Array<DeviceSensor?> {
            return arrayOfNulls(size)
        }
    }

}
