/*
 * Models one sensor record together with a list of located results, each with latitude, longitude,
 * radius and time, and carries it through Gson and Android Parcels. The two date fields and each
 * result time use ISO8601DateAdapter for JSON. For parcels, writeToParcel and the Parcel
 * constructors must use the same field order. Results are written as a count followed by each
 * result's fields inline.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class NbiotSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val results: List<Result>
) : Sensor(), Parcelable {

    /**
     * Declared in the body rather than the constructor, so it is never parcelled and the data
     * class equals, hashCode and copy ignore it.
     */
    override val type = Type.NBIOT

    data class Result(
        val latitude: Double,
        val longitude: Double,
        val radius: Float,
        @JsonAdapter(ISO8601DateAdapter::class)
        val time: Date,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads in the order writeToParcel writes: two doubles, a float, then a Serializable that
         * the cast requires to be a Date.
         */
        constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readFloat(),
            parcel.readSerializable() as Date,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
            parcel.writeFloat(radius)
            parcel.writeSerializable(time)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Must mirror writeToParcel exactly. The !! calls throw if a null string is read, and valueOf
     * throws IllegalArgumentException for a name that is not a DataSource constant.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        deviceId = parcel.readString()!!,
        hardwareId = parcel.readString()!!,
        timestamp = parcel.readSerializable() as Date,
        updateDate = parcel.readSerializable() as Date,
        dataSource = DataSource.valueOf(parcel.readString()!!),
        mutableListOf<Result>().apply {
            // Reads the count written before the results. For example, a count of 2 is followed by
            // two blocks of double, double, float and Date.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Result(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deviceId)
        parcel.writeString(hardwareId)
        parcel.writeSerializable(timestamp)
        parcel.writeSerializable(updateDate)
        parcel.writeString(dataSource.name)
        parcel.writeInt(results.size)
        // Each result is written without a presence marker, so the reader relies only on the
        // count.
        results.forEach { result -> result.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR becomes the static CREATOR field that the Parcelable
     * mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<NbiotSensor> {
        override fun createFromParcel(parcel: Parcel): NbiotSensor {
            return NbiotSensor(parcel)
        }

        override fun newArray(size: Int): Array<NbiotSensor?> {
            return arrayOfNulls(size)
        }
    }
}
