/*
 * Serializes a device association record to and from an Android Parcel by hand. writeToParcel
 * emits every field in a fixed order, and the CREATOR companion reads them back in that same order
 * to rebuild the object. Nullable structured fields are framed by an int presence flag (1 present,
 * 0 absent) ahead of their payload, while plain strings rely on the parcel's own null handling.
 * Any change to a field's position or encoding must be made identically on both sides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLineStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LostModeData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SsidPatchData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.TagSensorData

@Deprecated("Use DeviceAssociation")
data class TagDeviceAssociation (
    @field:Expose val id: String,
    @field:Expose val hardwareId: String,
    @field:Expose val status: String,
    @field:Expose val deleteReason: String,
    @field:Expose val networkSsids: List<SsidPatchData>?,
    @field:Expose val ratePlan: String?,
    @field:Expose val onboardingStatus: DeviceOnboardingStatus?,
    @field:Expose val product: String?,
    @field:Expose val model: String?,
    @field:Expose val onboardingCreatedDateTime: String?,
    @field:Expose val onboardingUpdateDateTime: String?,
    @field:Expose val userId: String?,
    @field:Expose val msisdn: String?,
    @field:Expose val lineStatus: DeviceLineStatus?,
    @field:Expose val onboardingFailureReason: String?,
    @field:Expose val onboardingMethod: String?,
    @field:Expose val lastCommunicationDateTime: String?,
    @field:Expose val offline: Boolean?,
    @field:Expose val softwareWifiVersion: String?,
    @field:Expose val softwareWifiVersionUpdatedDateTime: String?,
    @field:Expose var latestSensors: TagSensorData?,
    @field:Expose var lostModeData: LostModeData?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The order of writes here is the wire format. createFromParcel consumes values by position, so
   * inserting or reordering a write shifts every later read.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.let {
      it.writeString(id)
      it.writeString(hardwareId)
      it.writeString(status)
      it.writeString(deleteReason)

      // A null list writes just 0. A two-item list writes 1, then 2, then each item's own parcel
      // data. Inside forEach, it refers to the list item, not the parcel.
      networkSsids?.apply {
        it.writeInt(1)
        it.writeInt(size)
        forEach {
          it.writeToParcel(dest, 0)
        }
      } ?: it.writeInt(0)

      it.writeString(ratePlan)

      // The enum travels as its constant name and is rebuilt with valueOf, so renaming a constant
      // makes older parcels fail to read.
      onboardingStatus?.apply {
        it.writeInt(1)
        it.writeString(name)
      } ?: it.writeInt(0)

      it.writeString(product)
      it.writeString(model)
      it.writeString(onboardingCreatedDateTime)
      it.writeString(onboardingUpdateDateTime)
      it.writeString(userId)
      it.writeString(msisdn)

      lineStatus?.apply {
        it.writeInt(1)
        lineStatus.writeToParcel(dest, 0)
      } ?: it.writeInt(0)

      it.writeString(onboardingFailureReason)
      it.writeString(onboardingMethod)
      it.writeString(lastCommunicationDateTime)

      // When the value is present, this writes two ints: the flag 1, then 1 for true or 0 for
      // false. A null value writes a single 0.
      offline?.apply {
        it.writeInt(1)
        it.writeInt(if (this) 1 else 0)
      } ?: it.writeInt(0)

      it.writeString(softwareWifiVersion)
      it.writeString(softwareWifiVersionUpdatedDateTime)

      latestSensors?.apply {
        it.writeInt(1)
        latestSensors!!.writeToParcel(dest, 0)
      } ?: it.writeInt(0)

      // writeParcelable records the object's class and handles null itself, so no separate
      // presence flag comes before it.
      it.writeParcelable(lostModeData, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<TagDeviceAssociation> {
    override fun createFromParcel(parcelIn: Parcel): TagDeviceAssociation {
      return parcelIn.let {
        // The first four strings are non-null properties, so a null read here throws through the
        // !! assertion.
        TagDeviceAssociation(it.readString()!!,
            it.readString()!!, it.readString()!!, it.readString()!!,
            if (it.readInt() != 0) {
              val size = it.readInt()
              val list = ArrayList<SsidPatchData>(size)
              for (i in 0 until size) {
                list.add(SsidPatchData.CREATOR.createFromParcel(it))
              }
              list
            } else null, it.readString(),
            if (it.readInt() != 0) DeviceOnboardingStatus.valueOf(it.readString()!!) else null,
            it.readString(), it.readString(),
            it.readString(), it.readString(), it.readString(),
            it.readString(),
            if (it.readInt() != 0) DeviceLineStatus.CREATOR.createFromParcel(it) else null,
            it.readString(), it.readString(), it.readString(),
            if (it.readInt() != 0) it.readInt() != 0 else null, it.readString(),
            it.readString(),
            if (it.readInt() != 0) TagSensorData.CREATOR.createFromParcel(it) else null,
            it.readParcelable(TagDeviceAssociation::class.java.classLoader)
        )
      }
    }

    /**
     * Required by Parcelable.Creator. The array starts filled with null for the framework to
     * populate.
     */
    override fun newArray(size: Int): Array<TagDeviceAssociation?> {
      return arrayOfNulls(size)
    }

  }
}
