/*
 * Models an error-code sensor reading that holds a list of timestamped results, and carries it
 * between Android components through a Parcel. Gson reads and writes the date fields through
 * ISO8601DateAdapter. writeToParcel and Creator must keep the same order: seven scalar fields,
 * then a count, then each Result, which is written by its own writeToParcel and read back through
 * Result.CREATOR. Enums travel as their names and come back through valueOf, so a renamed constant
 * breaks reading.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.ArrayList
import java.util.Date

/**
 * Error code sensor data
 *
 * @property id Sensor identifier
 * @property deviceId Related device identifier
 * @property hardwareId Related device hardware identifier
 * @property timestamp Time of creation
 * @property updateDate Time of last update
 * @property dataSource Source of data
 * @property time Time of reading
 * @property errorCodes List of reported error codes
 */
data class ErrorCodeSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @field:JsonAdapter(ISO8601DateAdapter::class)override val timestamp: Date,
    @field:JsonAdapter(ISO8601DateAdapter::class)override val updateDate: Date,
    override val dataSource: DataSource,
    @field:JsonAdapter(ISO8601DateAdapter::class)val time: Date,
    val errorCodes: List<Result>
) : Sensor(), Parcelable {
    /**
     * Declared in the body rather than the constructor, so it is left out of the data class's
     * equals and copy and is never parcelled. The initializer restores it on each read.
     */
    override val type: Type = Type.ERRORCODE

    /**
     * Single result of error code reading
     *
     * @property errorCode Reported error code
     * @property time Time of reading
     * @property rawErrorCode Raw error code value
     */
    data class Result(
        val errorCode: ErrorCode,
        @field:JsonAdapter(ISO8601DateAdapter::class)val time: Date,
        val rawErrorCode: Int
    ) : Parcelable {
        //region Parcelable implementation
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stored as the constant's name. ErrorCode.valueOf on the reading side throws
            // IllegalArgumentException for a name it does not know.
            dest.writeString(errorCode.name)
            // Date goes through Java serialization and comes back with a cast to Date.
            dest.writeSerializable(time)
            dest.writeInt(rawErrorCode)
        }

        class Creator : Parcelable.Creator<Result> {
            /**
             * Reads in exactly the order writeToParcel writes: name, date, int.
             */
            override fun createFromParcel(source: Parcel) = Result(
                errorCode = ErrorCode.valueOf(source.readString()!!),
                time = source.readSerializable() as Date,
                rawErrorCode = source.readInt()
            )

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = Creator()
        }
        //endregion
    }

    //region Parcelable implementation
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(deviceId)
        dest.writeString(hardwareId)
        dest.writeSerializable(timestamp)
        dest.writeSerializable(updateDate)
        dest.writeString(dataSource.name)
        dest.writeSerializable(time)
        // The count comes before the elements so that Creator knows how many Results to read. For
        // example, two results are written as 2, then two name/date/int triples.
        dest.writeInt(errorCodes.size)

        for (error in errorCodes) {
            // Each Result is written inline without a class marker, so the reader must call
            // Result.CREATOR directly.
            error.writeToParcel(dest, 0)
        }
    }

    class Creator : Parcelable.Creator<ErrorCodeSensor> {
        override fun createFromParcel(source: Parcel): ErrorCodeSensor {
            val id = source.readString()!!
            val deviceId = source.readString()!!
            val hardwareId = source.readString()!!
            val timestamp = source.readSerializable()!! as Date
            val updateDate = source.readSerializable()!! as Date
            val dataSource = DataSource.valueOf(source.readString()!!)
            val time = source.readSerializable()!! as Date

            val errorCount = source.readInt()
            val errorCodes = ArrayList<Result>(errorCount)
            // Counts down from errorCount. With 3, i goes 3, 2, 1, reading one Result each time,
            // and the loop stops at 0.
            var i = errorCount
            while (i != 0) {
                errorCodes.add(Result.CREATOR.createFromParcel(source))
                --i
            }

            return ErrorCodeSensor(
                id = id,
                deviceId = deviceId,
                hardwareId = hardwareId,
                timestamp = timestamp,
                updateDate = updateDate,
                dataSource = dataSource,
                time = time,
                errorCodes = errorCodes
            )
        }
        override fun newArray(size: Int): Array<ErrorCodeSensor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorCodeSensor> = Creator()
    }
    //endregion
}
