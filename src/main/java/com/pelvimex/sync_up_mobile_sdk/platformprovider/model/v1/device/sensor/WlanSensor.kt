/*
 * Models a device's WLAN sensor and the access points it reported, as an immutable data class that
 * is also Parcelable so it can be passed between Android components. writeToParcel emits the
 * sensor fields, then a count, then each Result through Result's own writeToParcel.
 * Creator.createFromParcel reads that same sequence back and hands each entry to Result.CREATOR.
 * Parcel stores no field names, so the write and read orders must stay identical. Dates travel as
 * Serializable objects and the data source travels as its enum constant name.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.ArrayList
import java.util.Date

/**
 * WLAN sensor of a device with the access points it reported.
 */
data class WlanSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class) override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class) override val updateDate: Date,
    override val dataSource: DataSource,
    val results: List<Result>
) : Sensor(), Parcelable {

    /**
     * Declared outside the primary constructor, so it is neither parcelled nor part of the
     * generated equals, hashCode or copy, and every instance reports WLAN.
     */
    override val type: Type = Type.WLAN

    data class Result(
        val rssi: Int,
        val bssid: String,
        val channel: Int
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes rssi, bssid and channel in that order, and Creator.createFromParcel below reads
         * them back in exactly that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(rssi)
            dest.writeString(bssid)
            dest.writeInt(channel)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result = Result(
                rssi = source.readInt(),
                bssid = source.readString()!!,
                channel = source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Result>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(deviceId)
        dest.writeString(hardwareId)
        dest.writeSerializable(timestamp)
        dest.writeSerializable(updateDate)
        // Sent as the constant's name, so on read DataSource.valueOf throws
        // IllegalArgumentException if the receiving side has no constant with that name.
        dest.writeString(dataSource.name)
        // The count goes first so the reader knows how many Result records follow; an empty list
        // writes only 0.
        dest.writeInt(results.size)
        for (i in 0 until results.size) {
            results[i].writeToParcel(dest, 0)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<WlanSensor> {
        override fun createFromParcel(source: Parcel): WlanSensor {
            val id = source.readString()!!
            val deviceId = source.readString()!!
            val hardwareId = source.readString()!!
            val timestamp: Date = source.readSerializable() as Date
            val updateDate: Date = source.readSerializable() as Date
            val dataSource: DataSource = DataSource.valueOf(source.readString()!!)
            val resultsSize = source.readInt()
            // Presized to the count; for a count of 0 the loop does not run and an empty list is
            // passed to the constructor.
            val results: MutableList<Result> = ArrayList<Result>(resultsSize)
            for (i in 0 until resultsSize) {
                results.add(Result.CREATOR.createFromParcel(source))
            }
            return WlanSensor(id, deviceId, hardwareId, timestamp, updateDate, dataSource, results)
        }

        override fun newArray(size: Int) = arrayOfNulls<WlanSensor>(size)
    }
}
