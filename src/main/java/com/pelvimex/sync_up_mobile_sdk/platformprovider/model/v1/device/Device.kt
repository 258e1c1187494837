/*
 * Describes one device record that Gson fills from JSON, parsing its four date fields with
 * ISO8601DateAdapter, and that can be written to and rebuilt from an Android Parcel. writeToParcel
 * flattens the fields in one fixed sequence, and CREATOR.createFromParcel reads them back in the
 * same sequence, so the two methods must always change together. Nullable enums and the nullable
 * sensor block are preceded by a 1 or 0 presence flag. Nullable strings and lostModeData rely on
 * the Parcel's own null handling. Nested list entries, lineStatus and trackingModeData delegate to
 * their own parcelling code.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.DeleteReason
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.SensorData
import java.util.Date

/**
 *  Device data class.
 *  Implements [Parcelable] so it can be written to and read from a [Parcel].
 */
data class Device(
    val id: String,
    val hardwareId: String,
    val status: Status,
    val deleteReason: DeleteReason?,
    val networkSsids: List<SsidPatchData>,
    val ratePlan: String?,
    val onboardingStatus: DeviceOnboardingStatus,
    val product: Product,
    val model: DeviceModelType,
    @JsonAdapter(ISO8601DateAdapter::class)
    val onboardingCreatedDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    val onboardingUpdateDateTime: Date,
    val userId: String,
    val msisdn: String?,
    val lineStatus: DeviceLineStatus,
    val onboardingFailureReason: String?,
    val onboardingMethod: OnboardingMethod?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val lastCommunicationDateTime: Date,
    val offline: Boolean,
    val offlineReason: OfflineReason?,
    val softwareWifiVersion: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    val softwareWifiVersionUpdatedDateTime: Date,
    val iccid: String?,
    val latestSensors: SensorData?,
    val lostModeData: LostModeData?,
    val trackingModeData: TrackingModeData
) : Parcelable {
    /**
     * Written to the parcel by name and restored with valueOf, so a name with no matching constant
     * makes reading throw IllegalArgumentException.
     */
    enum class Status {
        ACTIVE,
        INACTIVE,
        DELETED
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write sequence here is the read contract for createFromParcel: a field added, removed or
     * moved in one method must be matched at the same position in the other, or every later read
     * is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(hardwareId)
        parcel.writeString(status.name)
        // Presence flag pattern: a null deleteReason writes only 0, while a set one writes 1
        // followed by its name, and the reader consumes the name only after seeing a nonzero flag.
        if (deleteReason != null) {
            parcel.writeInt(1)
            parcel.writeString(deleteReason.name)
        } else {
            parcel.writeInt(0)
        }
        // The count goes first so the reader knows how many entries follow; for two SSIDs this
        // writes 2 and then both entries back to back.
        parcel.writeInt(networkSsids.size)
        for (ssidPatchData in networkSsids) {
            ssidPatchData.writeToParcel(parcel, 0)
        }
        // writeString records null by itself, so nullable strings such as ratePlan, msisdn,
        // onboardingFailureReason and iccid need no separate flag.
        parcel.writeString(ratePlan)
        parcel.writeString(onboardingStatus.name)
        parcel.writeString(product.name)
        parcel.writeString(model.name)
        // Dates travel as Serializable objects and are cast back to Date on read.
        parcel.writeSerializable(onboardingCreatedDateTime)
        parcel.writeSerializable(onboardingUpdateDateTime)
        parcel.writeString(userId)
        parcel.writeString(msisdn)
        // lineStatus is non-null, so it is written inline with no flag and read back directly
        // through DeviceLineStatus.CREATOR.
        lineStatus.writeToParcel(parcel, 0)
        parcel.writeString(onboardingFailureReason)
        if (onboardingMethod != null) {
            parcel.writeInt(1)
            parcel.writeString(onboardingMethod.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(lastCommunicationDateTime)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (offline) 1 else 0)
        if (offlineReason != null) {
            parcel.writeInt(1)
            parcel.writeString(offlineReason.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(softwareWifiVersion)
        parcel.writeSerializable(softwareWifiVersionUpdatedDateTime)
        parcel.writeString(iccid)
        if (latestSensors != null) {
            parcel.writeInt(1)
            latestSensors.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable stores the concrete class name with the object, or a null marker, which
        // is why the reader must supply a class loader.
        parcel.writeParcelable(lostModeData, flags)
        trackingModeData.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel): Device {
                // Non-null fields are asserted with !!, so a null here throws
                // NullPointerException, which usually means the read sequence has drifted from the
                // write sequence.
                val id = parcel.readString()!!
                val hardwareId = parcel.readString()!!
                val status = Status.valueOf(parcel.readString()!!)
                var deleteReason: DeleteReason? = null
                if (parcel.readInt() != 0) {
                    deleteReason = DeleteReason.valueOf(parcel.readString()!!)
                }
                val networkSsidsCount = parcel.readInt()
                val networkSsids = ArrayList<SsidPatchData>(networkSsidsCount)
                // The range 1..networkSsidsCount is empty when the count is 0, so an empty list
                // reads no entries.
                for (i in 1..networkSsidsCount) {
                    networkSsids.add(SsidPatchData.CREATOR.createFromParcel(parcel))
                }
                val ratePlan: String? = parcel.readString()
                val onboardingStatus = DeviceOnboardingStatus.valueOf(parcel.readString()!!)
                val product = Product.valueOf(parcel.readString()!!)
                val model = DeviceModelType.valueOf(parcel.readString()!!)
                // A value that is not a Date at this position fails the cast with
                // ClassCastException.
                val onboardingCreatedDateTime = parcel.readSerializable() as Date
                val onboardingUpdateDateTime = parcel.readSerializable() as Date
                val userId = parcel.readString()!!
                val msisdn: String? = parcel.readString()
                val lineStatus = DeviceLineStatus.CREATOR.createFromParcel(parcel)
                val onboardingFailureReason: String? = parcel.readString()
                var onboardingMethod: OnboardingMethod? = null
                if (parcel.readInt() != 0) {
                    onboardingMethod = OnboardingMethod.valueOf(parcel.readString()!!)
                }
                val lastCommunicationDateTime = parcel.readSerializable() as Date
                val offline = parcel.readInt() != 0
                var offlineReason: OfflineReason? = null
                if (parcel.readInt() != 0) {
                    offlineReason = OfflineReason.valueOf(parcel.readString()!!)
                }
                val softwareWifiVersion = parcel.readString()!!
                val softwareWifiVersionUpdatedDateTime = parcel.readSerializable() as Date
                val iccid: String? = parcel.readString()
                var latestSensors: SensorData? = null
                if (parcel.readInt() != 0) {
                    latestSensors = SensorData.CREATOR.createFromParcel(parcel)
                }
                // The class loader that loaded Device is used to resolve the LostModeData class
                // name stored by writeParcelable.
                val lostModeData = parcel.readParcelable<LostModeData>(Device::class.java.classLoader)
                val trackingModeData = TrackingModeData.CREATOR.createFromParcel(parcel)

                return Device(
                    id,
                    hardwareId,
                    status,
                    deleteReason,
                    networkSsids,
                    ratePlan,
                    onboardingStatus,
                    product,
                    model,
                    onboardingCreatedDateTime,
                    onboardingUpdateDateTime,
                    userId,
                    msisdn,
                    lineStatus,
                    onboardingFailureReason,
                    onboardingMethod,
                    lastCommunicationDateTime,
                    offline,
                    offlineReason,
                    softwareWifiVersion,
                    softwareWifiVersionUpdatedDateTime,
                    iccid,
                    latestSensors,
                    lostModeData,
                    trackingModeData
                )
            }

            // Returns an array of nulls of the requested size for the Parcelable machinery to
            // fill.
            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }
    }
}
