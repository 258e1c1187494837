/*
 * Carries one optional reading per sensor kind (device, location, temperature, light, buzzer,
 * activity, lost mode) plus optional wlan, nbiot and errorCode strings as a single Parcelable. The
 * Parcel constructor and writeToParcel form a pair: the constructor must read fields in exactly
 * the order, and with the same markers, that writeToParcel writes them, or every later field is
 * misread.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

@Deprecated(message = "Use SensorData")
data class TagSensorData(
    var device: DeviceSensor?,
    var location: LocationSensor?,
    var temperature: TemperatureSensor?,
    var wlan: String?,
    var light: LightSensor?,
    var buzzer: BuzzerSensor?,
    var activity: ActivitySensor?,
    var lostMode: LostModeSensor?,
    var nbiot: String?,
    var errorCode: String?
) : Parcelable {
    /**
     * Each sensor slot reads an int first and calls that sensor's CREATOR only when it is nonzero,
     * so a 0 marker yields null and consumes nothing more; the three strings may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(it != 0) DeviceSensor.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if(it != 0) LocationSensor.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if(it != 0) TemperatureSensor.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readInt().let { if(it != 0) LightSensor.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if(it != 0) BuzzerSensor.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if(it != 0) ActivitySensor.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if(it != 0) LostModeSensor.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readString())

    // Each nullable sensor is preceded by a marker: 1 if present, 0 if null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        device?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        location?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        // A null temperature writes just 0, so the wlan string follows directly, matching the
        // reader's skip.
        temperature?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        // The strings take no marker because writeString already encodes null.
        parcel.writeString(wlan)
        light?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        buzzer?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        activity?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        lostMode?.apply { parcel.writeInt(1); writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        parcel.writeString(nbiot)
        parcel.writeString(errorCode)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<TagSensorData> {
        override fun createFromParcel(parcel: Parcel): TagSensorData {
            return TagSensorData(parcel)
        }

        /**
         * Returns slots that are all null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<TagSensorData?> {
            return arrayOfNulls(size)
        }
    }
}
