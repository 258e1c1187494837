/*
 * Carries lost-mode information: a list of location sensor readings, whether the lost-mode command
 * is on, and an optional time string for when it was enabled. It parcels itself with the list
 * length first, then each sensor inline, then the flag and the string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor

open class LostModeData(
    val locationSensorData: List<LocationSensor>,
    val lostModeCommandEnabled: Boolean,
    val lostModeCommandEnabledDateTime: String?): Parcelable {
    private constructor(parcel: Parcel) : this(
        mutableListOf<LocationSensor>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(LocationSensor.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(locationSensorData.size)
            locationSensorData.forEach{
                it.writeToParcel(parcel, 0)
            }
            // The boolean travels as an int, 1 for true and 0 for false; on reading, any non-zero
            // value becomes true.
            writeInt(if (lostModeCommandEnabled) 1 else 0)
            writeString(lostModeCommandEnabledDateTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<LostModeData> {
        override fun createFromParcel(parcel: Parcel): LostModeData {
            return LostModeData(parcel)
        }

        override fun newArray(size: Int): Array<LostModeData?> {
            return arrayOfNulls(size)
        }
    }
}
