/*
 * Holds a device's state, with every field marked @Expose for Gson, and lets Android pass it
 * between components as a Parcel. The private Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Adding a field to one side without the other at the same
 * position makes every later field read from the wrong offset. CREATOR is what Android uses to
 * rebuild instances.
 */
package com.valsaro.pets.model.request.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.valsaro.pets.model.SensorData
import com.valsaro.pets.model.SsidPatchData
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus

data class Device(@Expose val id: String,
                  @Expose val hardwareId: String,
                  @Expose val endDateTime: String?,
                  @Expose val startDateTime: String?,
                  @Expose val onboardingStatus: DeviceOnboardingStatus?,
                  @Expose var latestSensors: SensorData?,
                  @Expose var lostModeData: LostModeData?,
                  @Expose val lastCommunicationDateTime: String?,
                  @Expose val networkSsids: List<SsidPatchData>?,
                  @Expose val offline: Boolean?) : Parcelable {
    /**
     * Arguments are evaluated top to bottom, mirroring writeToParcel. id and hardwareId are
     * asserted with !!, so a parcel holding null there throws.
     */
    private constructor(input: Parcel) : this (
            input.readString()!!,
            input.readString()!!,
            input.readString(),
            input.readString(),
            if (input.readInt() != 0) {
                // The enum travels as its constant name, and valueOf throws if no constant has
                // that name.
                DeviceOnboardingStatus.valueOf(input.readString()!!)
            } else {
                null
            },
            if (input.readInt() != 0) {
                SensorData.CREATOR.createFromParcel(input)
            } else {
                null
            },
            input.readParcelable(Device::class.java.classLoader),
            input.readString(),
            if(input.readInt() != 0) {
                // After the presence flag comes a count, then that many records; for example, 1, 2
                // and two SsidPatchData entries. A 0 flag gives null, not an empty list.
                var listSize: Int = input.readInt()
                val networkSsids = ArrayList<SsidPatchData>(listSize)
                while (listSize != 0) {
                    networkSsids.add(SsidPatchData.CREATOR.createFromParcel(input))
                    listSize--
                }
                networkSsids
            } else {
                null
            },
            if(input.readInt() != 0) {
                // The Boolean takes two ints, a presence flag and then 1 or 0, so null, false and
                // true all round-trip.
                input.readInt() != 0
            } else null)

    override fun describeContents() = 0

    // Nullable values (except strings and lostModeData) are preceded by a 1/0 presence flag
    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeString(id)
        output.writeString(hardwareId)
        output.writeString(endDateTime)
        output.writeString(startDateTime)
        if (onboardingStatus != null) {
            output.writeInt(1)
            output.writeString(onboardingStatus.name)
        } else {
            output.writeInt(0)
        }
        if (latestSensors != null) {
            output.writeInt(1)
            // The safe call is needed because latestSensors is a var, which Kotlin will not
            // smart-cast after the null check.
            latestSensors?.writeToParcel(output, 0)
        } else {
            output.writeInt(0)
        }
        // writeParcelable records the class and its contents, which the constructor's
        // readParcelable restores using this class loader.
        output.writeParcelable(lostModeData, flags)
        output.writeString(lastCommunicationDateTime)
        if(networkSsids != null) {
            output.writeInt(1)
            output.writeInt(networkSsids.size)
            networkSsids.forEach {
                it.writeToParcel(output, 0)
            }
        } else {
            output.writeInt(0)
        }
        if (offline != null) {
            output.writeInt(1)
            output.writeInt(if (offline) 1 else 0)
        } else {
            output.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(`in`: Parcel) = Device(`in`)
            override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
        }
    }
}
