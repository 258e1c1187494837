/*
 * Kid is a watch-type thing model that Gson fills from JSON and that Android passes between
 * components as a Parcelable. The created and modified times go through ISO8601DateAdapter, and
 * the birthdate goes through SimpleDateAdapter. writeToParcel writes every field in constructor
 * order, and Creator.createFromParcel reads them back in that same order. Nullable objects and
 * lists are preceded by an int flag (1 present, 0 null), lists also carry their size, enums travel
 * by name and dates as Serializable. Adding, removing or reordering a field means changing both
 * methods identically, or every later read will be misaligned.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import java.util.Date

/**
 * A kid, handled as a thing of type watch.
 * @property coppa              The COPPA/consent details of the kid.
 * @property locationRateProfile        Returns a Location rate profile type.
 * @property locationRateType           Returns a Location rate type.
 * @property locationRateValueInSeconds Returns a Location rate value.
 * @property liveLocationRateValue      Returns a Live Location rate value.
 */
data class Kid(
    override val id: String,
    override val name: String,
    override val currentDevice: Device?,
    override val status: Thing.Status,
    override val deviceHistory: List<DeviceAssociation>?,
    override val avatarUrl: String?,
    @JsonAdapter(ISO8601DateAdapter::class) override val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class) override val modifiedDateTime: Date,
    override val notes: String?,
    override val safezone: Boolean,
    @JsonAdapter(SimpleDateAdapter::class) val birthdate: Date?,
    val userId: String,
    val gender: String?,
    val relation: String?,
    val locationRateProfile: LocationRateProfile,
    val locationRateValueInSeconds: Long,
    val locationRateType: LocationRateType?,
    val watchType: Type,
    val geofences: List<GeofenceResponse>?,
    val goals: ActivityGoals,
    val enableTrackMode: Boolean,
    val liveLocationRateValue: Long,
    val enableCamera: Boolean,
    val enableSilentMode: Boolean,
    val dailySteps: Int?,
    val dailyTasks: List<Task>?,
    val coppa: AcceptedTerms?
) : Thing(), Parcelable {
    /**
     * thingType has no field, so it is never read from JSON, even when Gson builds a Kid without
     * its constructor. It is also not parcelled and is always WATCH.
     */
    override val thingType: Thing.Type
        get() = Thing.Type.WATCH

    /**
     * Parcelled by name, so Creator's valueOf throws IllegalArgumentException if the written name
     * no longer matches a constant, for example after one is renamed.
     */
    enum class LocationRateProfile {
        PREDEFINED,
        CUSTOM
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Kid> = Creator()
    }

    class Creator : Parcelable.Creator<Kid> {
        override fun createFromParcel(parcel: Parcel): Kid {
            // Arguments are read positionally, mirroring writeToParcel. When currentDevice was
            // null, only the 0 flag was written, so no Device is read and the next read is the
            // status name.
            return Kid(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) Device.CREATOR.createFromParcel(parcel) else null,
                Thing.Status.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) {
                    // Reads the list size written after the flag, then reads exactly that many
                    // records. For example, two associations are written as 1, 2 and then two
                    // DeviceAssociation records.
                    var count = parcel.readInt()
                    ArrayList<DeviceAssociation>(count).apply {
                        while (count != 0) {
                            add(DeviceAssociation.CREATOR.createFromParcel(parcel))
                            count--
                        }
                    }
                } else null,
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                LocationRateProfile.valueOf(parcel.readString()!!),
                parcel.readLong(),
                if (parcel.readInt() != 0) LocationRateType.valueOf(parcel.readString()!!) else null,
                Type.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) {
                    // An empty geofence list is written as 1, 0 and comes back as an empty list,
                    // which stays distinct from null (written as 0).
                    var count = parcel.readInt()
                    ArrayList<GeofenceResponse>(count).apply {
                        while (count != 0) {
                            add(GeofenceResponse.CREATOR.createFromParcel(parcel))
                            count--
                        }
                    }
                } else null,
                ActivityGoals.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    // The flag keeps a real step count of 0 (written as 1, 0) distinct from a
                    // missing count (written as 0).
                    parcel.readInt()
                } else null,
                if (parcel.readInt() != 0) {
                    // The task list is read in the same way as the other lists: flag, size, then
                    // that many Task records.
                    var count = parcel.readInt()
                    ArrayList<Task>(count).apply {
                        while (count != 0) {
                            add(Task.CREATOR.createFromParcel(parcel))
                            count--
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) AcceptedTerms.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns a Kid array of the requested size, with every slot null.
         */
        override fun newArray(size: Int): Array<Kid?> = arrayOfNulls(size)
    }

    /**
     * watchType is parcelled by name, so this set of constants must match on both the writing and
     * the reading side.
     */
    enum class Type {
        CHILD
    }

    /**
     * This value is nullable on Kid, so it is written behind a presence flag, followed by its
     * name.
     */
    enum class LocationRateType {
        RATE_15M,
        RATE_30M,
        RATE_1H,
        RATE_2H,
        RATE_4H,
        OTHER
    }

    /**
     * Returns 0 because only plain values and nested parcelables are written, with no file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (currentDevice != null) {
            parcel.writeInt(1)
            // Nested parcelables receive flags 0 rather than the caller's flags.
            currentDevice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status.name)
        // A list is written as flag, size and then each item, matching the counting loops in
        // Creator.
        if (deviceHistory != null) {
            parcel.writeInt(1)
            parcel.writeInt(deviceHistory.size)
            deviceHistory.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(avatarUrl)
        // Dates are written as Serializable, and Creator casts them back to Date. These two
        // timestamps are non-null, so the cast without a ? holds.
        parcel.writeSerializable(createdDateTime)
        parcel.writeSerializable(modifiedDateTime)
        parcel.writeString(notes)
        // Booleans are written as 1 or 0, and Creator turns them back with != 0.
        parcel.writeInt(if (safezone) 1 else 0)
        // birthdate may be null here, which is why Creator casts it to Date? instead of Date.
        parcel.writeSerializable(birthdate)
        parcel.writeString(userId)
        parcel.writeString(gender)
        parcel.writeString(relation)
        parcel.writeString(locationRateProfile.name)
        parcel.writeLong(locationRateValueInSeconds)
        // A null locationRateType writes only a 0 flag, and no name follows it.
        if (locationRateType != null) {
            parcel.writeInt(1)
            parcel.writeString(locationRateType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(watchType.name)
        if (geofences != null) {
            parcel.writeInt(1)
            parcel.writeInt(geofences.size)
            geofences.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        // goals is non-null, so it is written with no flag, and Creator reads it directly.
        goals.writeToParcel(parcel, 0)
        parcel.writeInt(if (enableTrackMode) 1 else 0)
        parcel.writeLong(liveLocationRateValue)
        parcel.writeInt(if (enableCamera) 1 else 0)
        parcel.writeInt(if (enableSilentMode) 1 else 0)
        // When dailySteps is present, the flag 1 is followed by the value itself.
        if (dailySteps != null) {
            parcel.writeInt(1)
            parcel.writeInt(dailySteps)
        } else {
            parcel.writeInt(0)
        }
        if (dailyTasks != null) {
            parcel.writeInt(1)
            parcel.writeInt(dailyTasks.size)
            dailyTasks.forEach{it.writeToParcel(parcel, 0)}
        } else {
            parcel.writeInt(0)
        }
        // coppa is written last, so Creator must also read its flag and record as the final step.
        if (coppa != null) {
            parcel.writeInt(1)
            coppa.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
