/*
 * Records a device's lost-mode state, an OnOff flag plus a mode string, as a Sensor whose type is
 * fixed to LOSTMODE. writeToParcel writes the fields in a fixed order, and Creator reads them back
 * in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class LostModeSensor(
        override val id: String,
        override val deviceId: String,
        override val hardwareId: String,

        @JsonAdapter(ISO8601DateAdapter::class)
        override val timestamp: Date,

        @JsonAdapter(ISO8601DateAdapter::class)
        override val updateDate: Date,

        override val dataSource: DataSource,
        val onOff: OnOff,
        val mode: String
) : Sensor(), Parcelable {
    /**
     * Body property, so it is not parcelled and not compared by equals; a rebuilt object gets the
     * same constant again.
     */
    override val type = Type.LOSTMODE
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deviceId)
        parcel.writeString(hardwareId)
        parcel.writeSerializable(timestamp)
        parcel.writeSerializable(updateDate)
        parcel.writeString(dataSource.name)
        // Written by enum name and restored with OnOff.valueOf, which throws
        // IllegalArgumentException for an unknown name.
        parcel.writeString(onOff.name)
        parcel.writeString(mode)
    }

    class Creator : Parcelable.Creator<LostModeSensor> {
        override fun createFromParcel(source: Parcel): LostModeSensor {
            val id: String = source.readString()!!
            val deviceId: String = source.readString()!!
            val hardwareId: String = source.readString()!!
            val timestamp: Date = source.readSerializable() as Date
            val updateDate: Date = source.readSerializable() as Date
            val dataSource: DataSource = DataSource.valueOf(source.readString()!!)
            val onOff: OnOff = OnOff.valueOf(source.readString()!!)
            // Last value read; a new field must be appended at the same position here and in
            // writeToParcel.
            val mode: String = source.readString()!!

            return LostModeSensor(id, deviceId, hardwareId, timestamp, updateDate, dataSource, onOff, mode)
        }

        override fun newArray(size: Int): Array<LostModeSensor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LostModeSensor> = Creator()
    }
}
