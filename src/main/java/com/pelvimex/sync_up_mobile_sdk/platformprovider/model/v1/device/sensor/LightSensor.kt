package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

/**
 * Light sensor data
 *
 * @property id Sensor identifier
 * @property deviceId Related device identifier
 * @property hardwareId Related device hardware identifier
 * @property timestamp Time of creation
 * @property updateDate Time of last update
 * @property dataSource Source of data
 * @property onOff On/off state
 * @property dimmer Dimmer level
 * @property onTime "On" time
 */
data class LightSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @field:JsonAdapter(ISO8601DateAdapter::class)override val timestamp: Date,
    @field:JsonAdapter(ISO8601DateAdapter::class)override val updateDate: Date,
    override val dataSource: DataSource,
    val onOff: OnOff,
    val dimmer: Int,
    val onTime: Long
) : Sensor(), Parcelable {
    override val type: Type = Type.LIGHT

    //region Parcelable implementation
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must mirror Creator.createFromParcel field by field, because one mismatch shifts every
     * later read. Enums are written by name, so renaming a DataSource or OnOff constant makes
     * valueOf throw on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(deviceId)
        dest.writeString(hardwareId)
        dest.writeSerializable(timestamp)
        dest.writeSerializable(updateDate)
        dest.writeString(dataSource.name)
        dest.writeString(onOff.name)
        dest.writeInt(dimmer)
        dest.writeLong(onTime)
    }

    class Creator : Parcelable.Creator<LightSensor> {
        override fun createFromParcel(source: Parcel): LightSensor {
            // Named arguments are evaluated in the order written, so this sequence is the parcel's
            // read order.
            return LightSensor(
                id = source.readString()!!,
                deviceId = source.readString()!!,
                hardwareId = source.readString()!!,
                timestamp = source.readSerializable()!! as Date,
                updateDate = source.readSerializable()!! as Date,
                dataSource = DataSource.valueOf(source.readString()!!),
                onOff = OnOff.valueOf(source.readString()!!),
                dimmer = source.readInt(),
                onTime = source.readLong()
            )
        }

        override fun newArray(size: Int): Array<LightSensor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LightSensor> = Creator()
    }
    //endregion
}
