/*
 * Carries lost-mode state, a list of location sensor entries, the lost-mode command flag and its
 * date-time string, through an Android Parcel. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order: sensor count, each sensor, the flag as 1 or 0, then the
 * string.
 */
package com.valsaro.pets.model.request.device

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.pets.model.LocationSensor

open class LostModeData(
        val locationSensorData: MutableList<LocationSensor>,
        val lostModeCommandEnabled: Boolean,
        val lostModeCommandEnabledDateTime: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            locationSensorData.run {
                writeInt(this.size)
                this.forEach { it.writeToParcel(parcel, 0) }
            }

            if (lostModeCommandEnabled) {
                writeInt(1)
            } else {
                writeInt(0)
            }


            writeString(lostModeCommandEnabledDateTime)
        }
    }

    class Creator : Parcelable.Creator<LostModeData> {
        override fun createFromParcel(parcel: Parcel): LostModeData {
            // Kotlin evaluates arguments left to right, so the list, flag and string are read in
            // the order they were written.
            return LostModeData(ArrayList<LocationSensor>().apply {
                val totalSize = parcel.readInt()
                // Runs totalSize times, so a count of zero reads no sensors.
                for (i in totalSize downTo 1)
                    add(LocationSensor.CREATOR.createFromParcel(parcel))
            }, parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<LostModeData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LostModeData> = Creator()
    }
}
