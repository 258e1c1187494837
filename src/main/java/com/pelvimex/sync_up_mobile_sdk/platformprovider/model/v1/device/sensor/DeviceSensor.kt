/*
 * Holds one device status snapshot as a Sensor whose type is always DEVICE, with Gson reading and
 * writing the date fields through ISO8601DateAdapter. The same object also crosses Android process
 * or component boundaries as a Parcelable. writeToParcel writes every constructor value in one
 * fixed order, and createFromParcel reads them back in exactly that order, so the two methods must
 * change together. Enums are stored by name and rebuilt with valueOf, the error code list as a
 * count followed by names, and the two nullable non-date values behind an int presence flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceMode
import java.util.Date

data class DeviceSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val manufacturer: String,
    val modelNumber: String,
    val serialNumber: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    val currentTime: Date,
    val utcOffset: String,
    val timezone: String,
    val batteryLevel: Int,
    val batteryStatus: Int,
    val firmwareVersion: String,
    val hardwareVersion: String,
    val softwareVersion: String,
    val softwareWifiVersion: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    val softwareWifiVersionUpdatedDateTime: Date?,
    val errorCodes: List<ErrorCode>,
    val deviceMode: DeviceMode,
    val cellularSignalStrength: Int?,
    val photocellSensor: PhotocellSensor?
) : Sensor(), Parcelable {

    /**
     * Fixed for every instance and not a constructor value, so it is never written to the parcel
     * and needs no reading back.
     */
    override val type = Sensor.Type.DEVICE

    /**
     * Parceling stores the constant's name, not its code, so createFromParcel's valueOf depends on
     * constant names matching on both sides.
     */
    enum class ErrorCode(val code: Int) {
        NO_ERROR(0),
        LOW_BATTERY_POWER(1),
        EXTERNAL_POWER_SUPPLY_OFF(2),
        GPS_MODULE_FAILURE(3),
        LOW_RECEIVED_SIGNAL_STRENGTH(4),
        OUT_OF_MEMORY(5),
        SMS_FAILURE(6),
        IP_CONNECTIVITY_FAILURE(7),
        PERIPHERAL_MALFUNCTION(8),
    }

    override fun describeContents(): Int = 0
    /**
     * The order of writes here is the wire format: a field added or moved must go in the same
     * position in createFromParcel, or every later read picks up the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(deviceId)
            writeString(hardwareId)
            // Dates go through Java serialization and come back via readSerializable with a cast
            // to Date.
            writeSerializable(timestamp)
            writeSerializable(updateDate)
            writeString(dataSource.name)
            writeString(manufacturer)
            writeString(modelNumber)
            writeString(serialNumber)
            writeSerializable(currentTime)
            writeString(utcOffset)
            writeString(timezone)
            writeInt(batteryLevel)
            writeInt(batteryStatus)
            writeString(firmwareVersion)
            writeString(hardwareVersion)
            writeString(softwareVersion)
            writeString(softwareWifiVersion)
            writeSerializable(softwareWifiVersionUpdatedDateTime)
            // The count comes first so the reader knows how many names follow; for example
            // [LOW_BATTERY_POWER, OUT_OF_MEMORY] writes 2 and then two strings, while an empty
            // list writes only 0.
            writeInt(errorCodes.size)
            errorCodes.forEach { writeString(it.name) }
            writeString(deviceMode.name)
            // Nullable values are prefixed with a presence flag
            cellularSignalStrength?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            // Same flag scheme as above; when present, the enum is written by name.
            photocellSensor?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeviceSensor> {
        override fun createFromParcel(parcel: Parcel): DeviceSensor {
            with(parcel) {
                // The !! throws if the parcel holds a null string here, which also happens when
                // read and write order have drifted apart.
                val id = readString()!!
                val deviceId = readString()!!
                val hardwareId = readString()!!
                val timestamp = readSerializable() as Date
                val updateDate = readSerializable() as Date
                val dataSource = DataSource.valueOf(readString()!!)
                val manufacturer = readString()!!
                val modelNumber = readString()!!
                val serialNumber = readString()!!
                val currentTime = readSerializable() as Date
                val utcOffset = readString()!!
                val timezone = readString()!!
                val batteryLevel = readInt()
                val batteryStatus = readInt()
                val firmwareVersion = readString()!!
                val hardwareVersion = readString()!!
                val softwareVersion = readString()!!
                val softwareWifiVersion = readString()!!
                // The nullable cast accepts the null that writeToParcel may have written for this
                // optional date, unlike the non-null Date casts above.
                val softwareWifiVersionUpdatedDateTime = readSerializable() as Date?
                val errorCodesSize = readInt()
                val errorCodes = arrayListOf<ErrorCode>()
                repeat(errorCodesSize) {
                    // valueOf throws IllegalArgumentException for a name that is no ErrorCode
                    // constant.
                    errorCodes.add(ErrorCode.valueOf(readString()!!))
                }
                val deviceMode = DeviceMode.valueOf(readString()!!)
                // The flag is read first and the value only when it is non-zero; for example a
                // written 1 then -70 yields -70, while a written 0 yields null and consumes
                // nothing more.
                val cellularSignalStrength = if (readInt() != 0) readInt() else null
                // Reads the flag and then a name only when present, mirroring the write order for
                // photocellSensor.
                val photocellSensor = if (readInt() != 0) PhotocellSensor.valueOf(readString()!!) else null
                return DeviceSensor(
                    id = id,
                    deviceId = deviceId,
                    hardwareId = hardwareId,
                    timestamp = timestamp,
                    updateDate = updateDate,
                    dataSource = dataSource,
                    manufacturer = manufacturer,
                    modelNumber = modelNumber,
                    serialNumber = serialNumber,
                    currentTime = currentTime,
                    utcOffset = utcOffset,
                    timezone = timezone,
                    batteryLevel = batteryLevel,
                    batteryStatus = batteryStatus,
                    firmwareVersion = firmwareVersion,
                    hardwareVersion = hardwareVersion,
                    softwareVersion = softwareVersion,
                    softwareWifiVersion = softwareWifiVersion,
                    softwareWifiVersionUpdatedDateTime = softwareWifiVersionUpdatedDateTime,
                    errorCodes = errorCodes,
                    deviceMode = deviceMode,
                    cellularSignalStrength = cellularSignalStrength,
                    photocellSensor = photocellSensor
                )
            }
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<DeviceSensor?> = arrayOfNulls(size)
    }
}
