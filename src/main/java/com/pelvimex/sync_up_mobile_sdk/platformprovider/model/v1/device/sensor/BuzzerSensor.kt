/*
 * Models a buzzer's on/off state and dimmer level as a sensor reading, with Gson formatting its
 * dates through ISO8601DateAdapter and Android Parcelable support. writeToParcel writes the shared
 * sensor fields, then onOff by enum name and dimmer as a raw int. Creator rebuilds the object by
 * reading the values in exactly that order, so the two methods must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

/**
 * Represents a Buzzer sensor.
 * @property onOff Specifies the on/off status of the buzzer.
 * @property dimmer Specifies the dimmer level of the buzzer.
 */
data class BuzzerSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class) override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class) override val updateDate: Date,
    override val dataSource: DataSource,
    val onOff: OnOff,
    val dimmer: Int
) : Sensor(), Parcelable {

    /**
     * Set in the body, so it is excluded from the data class equality and from the parcel.
     */
    override val type: Type = Type.BUZZER

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(deviceId)
            writeString(hardwareId)
            writeSerializable(timestamp)
            writeSerializable(updateDate)
            writeString(dataSource.name)
            // The enum travels as its name. dimmer is written unchecked, with no range limit
            // applied.
            writeString(onOff.name)
            writeInt(dimmer)
        }
    }

    class Creator : Parcelable.Creator<BuzzerSensor> {
        override fun createFromParcel(parcel: Parcel): BuzzerSensor {
            return with(parcel) {
                // Kotlin evaluates the arguments left to right, which keeps each read aligned with
                // the write order. A null string fails !!, and an unknown name makes valueOf
                // throw.
                BuzzerSensor(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readSerializable() as Date,
                    readSerializable() as Date,
                    DataSource.valueOf(readString()!!),
                    OnOff.valueOf(readString()!!),
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<BuzzerSensor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when it rebuilds a BuzzerSensor from
         * a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzerSensor> = Creator()
    }
}
