/*
 * Holds one temperature reading, a value with its unit, alongside the shared Sensor identity
 * fields and two dates that Gson reads and writes through ISO8601DateAdapter. It is parcelled as a
 * flat sequence in which the Parcel constructor must mirror writeToParcel's order exactly.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class TemperatureSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val sensorValue: Double,
    val sensorUnits: TemperatureUnit
) : Sensor(), Parcelable {
    /**
     * Type is outside the constructor, so it is not parcelled and is always TEMPERATURE after
     * reading.
     */
    override val type: Type = Type.TEMPERATURE

    /**
     * No field may be null: !! throws on a missing string, valueOf throws on an unknown enum name,
     * and the cast fails if the serializable value is not a Date.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        DataSource.valueOf(parcel.readString()!!),
        parcel.readDouble(),
        TemperatureUnit.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deviceId)
        parcel.writeString(hardwareId)
        parcel.writeSerializable(timestamp)
        parcel.writeSerializable(updateDate)
        // Enums travel by name, so renaming a constant breaks reading data written before the
        // rename, while reordering constants does not.
        parcel.writeString(dataSource.name)
        parcel.writeDouble(sensorValue)
        parcel.writeString(sensorUnits.name)
    }

    override fun describeContents(): Int = 0

    enum class TemperatureUnit {
        CELSIUS,
        FAHRENHEIT,
        KELVIN
    }

    companion object CREATOR : Parcelable.Creator<TemperatureSensor> {
        override fun createFromParcel(parcel: Parcel): TemperatureSensor {
            return TemperatureSensor(parcel)
        }

        override fun newArray(size: Int): Array<TemperatureSensor?> {
            return arrayOfNulls(size)
        }
    }
}
