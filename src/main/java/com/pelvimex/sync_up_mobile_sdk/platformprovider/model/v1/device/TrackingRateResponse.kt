/*
 * Holds one tracking-mode record for a device, with its id, its mode, timing and extension count,
 * as decoded by Gson from a platform response. The mode fields reuse
 * TrackingModeData.TrackingMode. The object is Parcelable, and writeToParcel and
 * Creator.createFromParcel must list the fields in the same order, because the Parcel stores only
 * values. Both optional ints use the same flag-then-value layout, and every string and date field
 * relies on the Parcel's own null handling.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.NumericEnumAdapter
import java.util.Date

data class TrackingRateResponse(
    val id: String,
    val deviceId: String,
    @JsonAdapter(NumericEnumAdapter::class)
    val trackingMode: TrackingModeData.TrackingMode,
    val trackingModeText: TrackingModeData.TrackingMode,
    @JsonAdapter(ISO8601DateAdapter::class)
    val startedAt: Date?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val endingAt: Date?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modeStartedAt: Date?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val currentServerTime: Date,
    val secondsRemainingInCurrentMode: Int?,
    val timesExtended: Int?,
    val durableInstanceId: String?

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(deviceId)
            // The enum's constant name is written here; on reading, valueOf fails if the name is
            // not one of the three constants.
            writeString(trackingMode.name)
            writeString(trackingModeText.name)
            // Serializable writes preserve null, so these nullable dates need no presence flag.
            writeSerializable(startedAt)
            writeSerializable(endingAt)
            writeSerializable(modeStartedAt)
            writeSerializable(currentServerTime)
            // Optional ints: presence flag, then the value if present
            secondsRemainingInCurrentMode?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            // Same layout as the field above: a count of 2 writes 1 then 2, while null writes only
            // 0.
            timesExtended?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            // writeString accepts null, and readString gives null back, so this field needs no
            // flag.
            writeString(durableInstanceId)
        }
    }

    class Creator : Parcelable.Creator<TrackingRateResponse> {
        /**
         * The reads mirror writeToParcel one for one; reordering either side would shift every
         * later field, and the !! calls throw if a required string comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = TrackingRateResponse(
            id = parcel.readString()!!,
            deviceId = parcel.readString()!!,
            trackingMode = TrackingModeData.TrackingMode.valueOf(parcel.readString()!!),
            trackingModeText = TrackingModeData.TrackingMode.valueOf(parcel.readString()!!),
            startedAt = parcel.readSerializable() as Date?,
            endingAt = parcel.readSerializable() as Date?,
            modeStartedAt = parcel.readSerializable() as Date?,
            currentServerTime = parcel.readSerializable() as Date,
            secondsRemainingInCurrentMode = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            },
            timesExtended = if (parcel.readInt() != 0) {
                // This value is read only after a nonzero flag, so a null count consumes a single
                // int.
                parcel.readInt()
            } else {
                null
            },
            durableInstanceId = parcel.readString()
        )

        override fun newArray(size: Int): Array<TrackingRateResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingRateResponse> = Creator()
    }
}
