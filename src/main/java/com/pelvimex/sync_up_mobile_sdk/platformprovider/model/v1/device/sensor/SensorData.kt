/*
 * Groups up to ten optional sensor records into one Parcelable. Each slot is written in a fixed
 * order: an int 1 followed by that sensor's own parcel data, or an int 0 alone when the slot is
 * null. The Parcel constructor reads the flags in the same order and hands each present slot to
 * that sensor type's CREATOR. Adding, removing or reordering a property means changing both sides
 * identically, or every later slot is read from the wrong bytes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

data class SensorData(
    val device: DeviceSensor?,
    val location: LocationSensor?,
    val temperature: TemperatureSensor?,
    val wlan: WlanSensor?,
    val light: LightSensor?,
    val buzzer: BuzzerSensor?,
    val activity: ActivitySensor?,
    val lostMode: LostModeSensor?,
    val nbiot: NbiotSensor?,
    var errorCode: ErrorCodeSensor?
) : Parcelable {

    /**
     * Any nonzero flag counts as present. For example, with only location and nbiot set, the
     * parcel holds 0, 1 plus the location data, six 0s, 1 plus the nbiot data, and then 0 for
     * errorCode.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) DeviceSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) LocationSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) TemperatureSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) WlanSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) LightSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) BuzzerSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ActivitySensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) LostModeSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) NbiotSensor.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ErrorCodeSensor.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The incoming flags are ignored, and each child receives 0. The order below must match the
     * constructor's argument order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (device != null) {
            parcel.writeInt(1)
            device.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (location != null) {
            parcel.writeInt(1)
            location.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (temperature != null) {
            parcel.writeInt(1)
            temperature.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (wlan != null) {
            parcel.writeInt(1)
            wlan.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (light != null) {
            parcel.writeInt(1)
            light.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (buzzer != null) {
            parcel.writeInt(1)
            buzzer.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (activity != null) {
            parcel.writeInt(1)
            activity.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (lostMode != null) {
            parcel.writeInt(1)
            lostMode.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (nbiot != null) {
            parcel.writeInt(1)
            nbiot.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // errorCode is a var, so Kotlin cannot smart-cast the property. Copying it to a local
        // allows the null check and pins the value that is written. The val slots above are
        // smart-cast directly.
        val errorCode = this.errorCode
        if (errorCode != null) {
            parcel.writeInt(1)
            errorCode.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
    /**
     * Named CREATOR so it compiles to the static field that Android requires for unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SensorData> {
        override fun createFromParcel(parcel: Parcel): SensorData {
            return SensorData(parcel)
        }

        override fun newArray(size: Int): Array<SensorData?> {
            return arrayOfNulls(size)
        }
    }
}
