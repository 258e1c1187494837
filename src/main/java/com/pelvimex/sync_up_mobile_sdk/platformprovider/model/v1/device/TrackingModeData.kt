/*
 * Holds a device's current tracking mode and its timing, which Gson decodes from JSON through the
 * annotated adapters and which Android passes between components as a Parcelable. A Parcel carries
 * no field names, so writeToParcel and Creator.createFromParcel must handle the fields in exactly
 * the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.NumericEnumAdapter
import java.util.Date

data class TrackingModeData (
    @JsonAdapter(NumericEnumAdapter::class)
    val trackingMode: TrackingMode,
    val trackingModeText: TrackingMode,
    @JsonAdapter(ISO8601DateAdapter::class)
    val startedAt: Date?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val endingAt: Date?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modeStartedAt: Date?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val currentServerTime: Date,
    @Deprecated("To be removed on platform side")
    val secondsRemainingInCurrentMode: Int?
) : Parcelable {

    enum class TrackingMode {
        NORMAL, WAITING_FOR_DEVICE_TO_REPORT_LIVE, LIVE
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Enums travel by constant name, and valueOf on the reading side throws
            // IllegalArgumentException for a name it doesn't know.
            writeString(trackingMode.name)
            writeString(trackingModeText.name)
            // Serializable writes also carry null, so nullable dates need no presence flag.
            writeSerializable(startedAt)
            writeSerializable(endingAt)
            writeSerializable(modeStartedAt)
            writeSerializable(currentServerTime)
            // Optional int: presence flag, then the value if present
            secondsRemainingInCurrentMode?.let {
                // A value of 90 writes 1 then 90, while null writes only 0.
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
        }
    }

    class Creator : Parcelable.Creator<TrackingModeData> {
        /**
         * Fields are read back in the order writeToParcel wrote them, and !! throws if an enum
         * name comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = TrackingModeData(
            trackingMode = TrackingMode.valueOf(parcel.readString()!!),
            trackingModeText = TrackingMode.valueOf(parcel.readString()!!),
            startedAt = parcel.readSerializable() as Date?,
            endingAt = parcel.readSerializable() as Date?,
            modeStartedAt = parcel.readSerializable() as Date?,
            currentServerTime = parcel.readSerializable() as Date,
            secondsRemainingInCurrentMode = if (parcel.readInt() != 0) {
                // The value is read only after a nonzero flag, which keeps the reader in step with
                // the writer.
                parcel.readInt()
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<TrackingModeData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingModeData> = Creator()
    }
}
