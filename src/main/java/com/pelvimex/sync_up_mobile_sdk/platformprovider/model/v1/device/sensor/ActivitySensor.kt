/*
 * Models an activity sensor reading that carries a list of step samples, with Gson formatting its
 * dates through ISO8601DateAdapter and Android Parcelable support for passing it between
 * components. writeToParcel writes the shared sensor fields, then the sample count, then each
 * Attributes entry through that entry's own writeToParcel. Creator.createFromParcel reads the same
 * values in the same order, so the writer and reader must change together. Enum values travel as
 * their names, and the type is set by the class rather than read from the parcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

/**
 * Represents an Activity sensor.
 * @property activityAttributes The List of Attributes about the tracked activity.
 */
data class ActivitySensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class) override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class) override val updateDate: Date,
    override val dataSource: DataSource,
    val activityAttributes: List<Attributes>
) : Sensor(), Parcelable {

    /**
     * Declared in the body rather than in the constructor, so it stays out of the generated
     * equals, hashCode and copy, and it is never written to the parcel.
     */
    override val type: Type = Type.ACTIVITY

    /**
     * Represents the activity attributes of the ActivitySensor.
     * @property steps The Number of steps of the sample.
     * @property startTimestamp The start timestamp that associates with the sample.
     * @property duration The duration of the sample.
     */
    data class Attributes(
        val steps: Int,
        @JsonAdapter(ISO8601DateAdapter::class) val startTimestamp: Date,
        val duration: Long
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order steps, startTimestamp, duration must match the reads in Creator below. The
         * Date goes through Java serialization.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(steps)
                writeSerializable(startTimestamp)
                writeLong(duration)
            }
        }

        /**
         * Folds all three fields with the usual multiplier 31, so samples that are equal under
         * equals also hash alike.
         */
        override fun hashCode(): Int {
            var result = steps
            result = 31 * result + startTimestamp.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        /**
         * Two samples are equal only when steps, start time and duration all match, and both
         * objects are exactly Attributes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Attributes

            if (steps != other.steps) return false
            if (startTimestamp != other.startTimestamp) return false
            if (duration != other.duration) return false

            return true
        }

        class Creator : Parcelable.Creator<Attributes> {
            override fun createFromParcel(parcel: Parcel): Attributes {
                return with(parcel) {
                    // Kotlin evaluates the arguments left to right, so the reads line up with the
                    // write order. A null date fails the cast to Date.
                    Attributes(readInt(), readSerializable() as Date, readLong())
                }
            }

            override fun newArray(size: Int): Array<Attributes?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Android looks up this static CREATOR field by name when it rebuilds an instance from
             * a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Attributes> = Creator()
        }
    }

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
            // The count comes first so the reader knows how many entries follow. The entries are
            // written inline, with no class marker.
            writeInt(activityAttributes.size)
            for (i in activityAttributes) {
                i.writeToParcel(parcel, 0)
            }
        }
    }

    class Creator : Parcelable.Creator<ActivitySensor> {
        override fun createFromParcel(parcel: Parcel): ActivitySensor {
            return with(parcel) {
                val id = readString()!!
                val deviceId = readString()!!
                val hardwareId = readString()!!
                val timestamp = readSerializable() as Date
                val updateDate = readSerializable() as Date
                // A null string fails the !! check, and a name that matches no DataSource constant
                // makes valueOf throw.
                val dataSource = DataSource.valueOf(readString()!!)
                // Counts down from n, so a count of 3 reads three entries. A negative count makes
                // the ArrayList constructor throw before the loop starts.
                var n = readInt()
                val list = ArrayList<Attributes>(n)
                while (n != 0) {
                    list.add(Attributes.CREATOR.createFromParcel(parcel))
                    n--
                }
                // type is not passed here; the initializer in the class sets it.
                ActivitySensor(id, deviceId, hardwareId, timestamp, updateDate, dataSource, list)
            }
        }

        override fun newArray(size: Int): Array<ActivitySensor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivitySensor> = Creator()
    }
}
