/*
 * Holds one location reading for a device: its coordinates, altitude, radius, speed and the source
 * of the fix, as a Sensor whose type is fixed to LOCATION. Gson reads and writes the two Date
 * fields through ISO8601DateAdapter. writeToParcel flattens the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order to rebuild the object.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.math.BigDecimal
import java.util.Date

data class LocationSensor(
        override val id: String,
        override val deviceId: String,
        override val hardwareId: String,

        @JsonAdapter(ISO8601DateAdapter::class)
        override val timestamp: Date,

        @JsonAdapter(ISO8601DateAdapter::class)
        override val updateDate: Date,

        override val dataSource: DataSource,
        val latitude: BigDecimal,
        val longitude: BigDecimal,
        val altitude: Double,
        val radius: Double,
        val speed: Double,
        val source: LocationSource,
        val squashedById: String?
) : Sensor(), Parcelable {
    /**
     * Declared in the body rather than the constructor, so it is neither parcelled nor part of the
     * data-class equals, hashCode or copy.
     */
    override val type = Type.LOCATION

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deviceId)
        parcel.writeString(hardwareId)
        parcel.writeSerializable(timestamp)
        parcel.writeSerializable(updateDate)
        // Enums travel as their constant name and are turned back with valueOf, which throws if
        // that name no longer exists.
        parcel.writeString(dataSource.name)
        // Java serialization keeps the BigDecimal's exact digits and scale rather than rounding it
        // to a double.
        parcel.writeSerializable(latitude)
        parcel.writeSerializable(longitude)
        parcel.writeDouble(altitude)
        parcel.writeDouble(radius)
        parcel.writeDouble(speed)
        parcel.writeString(source.name)
        // Only nullable field: writeString accepts null and readString returns it, so the matching
        // read has no !!.
        parcel.writeString(squashedById)
    }

    class Creator : Parcelable.Creator<LocationSensor> {
        override fun createFromParcel(source: Parcel): LocationSensor {
            // Reads must mirror writeToParcel field for field, or values land in the wrong
            // property or a cast fails; !! throws if a required string came back null.
            val id: String = source.readString()!!
            val deviceId: String = source.readString()!!
            val hardwareId: String = source.readString()!!
            val timestamp: Date = source.readSerializable() as Date
            val updateDate: Date = source.readSerializable() as Date
            val dataSource: DataSource = DataSource.valueOf(source.readString()!!)
            val latitude: BigDecimal = source.readSerializable() as BigDecimal
            val longitude: BigDecimal = source.readSerializable() as BigDecimal
            val altitude: Double = source.readDouble()
            val radius: Double = source.readDouble()
            val speed: Double = source.readDouble()
            val locationSource: LocationSource = LocationSource.valueOf(source.readString()!!)
            val squashedById: String? = source.readString()

            return LocationSensor(id, deviceId, hardwareId, timestamp, updateDate, dataSource, latitude, longitude, altitude, radius, speed, locationSource, squashedById)
        }

        override fun newArray(size: Int): Array<LocationSensor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LocationSensor> = Creator()
    }
}
