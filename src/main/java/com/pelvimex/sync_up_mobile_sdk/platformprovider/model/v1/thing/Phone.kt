/*
 * Phone is a Thing record that Gson fills from JSON, using an ISO 8601 adapter for both dates and
 * explicit names for the extra fields, and that Android passes between components as a Parcelable.
 * writeToParcel writes every field in one fixed order. CREATOR.createFromParcel reads them back in
 * exactly that order and calls the constructor, so adding, removing or reordering a field means
 * changing both methods together. Nested device records are written and read inline by their own
 * Parcelable code.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import java.util.Date

/**
 * The overridden properties satisfy Thing, while the four extra nullable fields come only from
 * JSON and may be absent.
 */
data class Phone(
    override val id: String,
    override val avatarUrl: String?,

    @JsonAdapter(value = ISO8601DateAdapter::class)
    override val createdDateTime: Date,

    override val deviceHistory: List<DeviceAssociation?>?,
    override val currentDevice: Device?,

    @JsonAdapter(value = ISO8601DateAdapter::class)
    override val modifiedDateTime: Date,
    override val name: String,
    override val notes: String,
    override val status: Status,
    override val safezone: Boolean,

    @SerializedName("realtimeNotifications")
    val realtimeNotifications: Boolean?,

    @SerializedName("lineId")
    val lineId: String?,

    @SerializedName("displayName")
    val displayName: String?,

    @SerializedName("isAvatarOffensive")
    val isAvatarOffensive: Boolean?
) : Thing(), Parcelable {
    /**
     * thingType has no field, so it never comes from JSON and is always PHONE, also when Gson
     * builds a Phone without its constructor.
     */
    override val thingType: Type
        get() = Type.PHONE

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable non-string values get an int presence flag ahead of their data so the reader knows
     * whether data follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(avatarUrl)
        parcel.writeSerializable(createdDateTime)

        // A list of two entries is written as 1, 2 and then two association records, while a null
        // list is written as a single 0.
        if (deviceHistory != null) {
            parcel.writeInt(1);
            parcel.writeInt(deviceHistory.size);
            deviceHistory.forEach {
                it!!.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0);
        }

        if (currentDevice != null) {
            parcel.writeInt(1);
            currentDevice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0);
        }

        parcel.writeSerializable(modifiedDateTime)
        parcel.writeString(name)
        parcel.writeString(notes)
        // The status goes out as its enum constant name, and the reader turns that name back with
        // valueOf.
        parcel.writeString(status.name)
        parcel.writeInt(if (safezone) 1 else 0)

        // A nullable Boolean takes two ints: null is written as 0, false as 1,0 and true as 1,1.
        if (realtimeNotifications != null) {
            parcel.writeInt(1);
            parcel.writeInt(if (realtimeNotifications!!) 1 else 0)
        } else {
            parcel.writeInt(0);
        }

        // writeString accepts null directly, so these nullable strings need no presence flag.
        parcel.writeString(lineId)
        parcel.writeString(displayName)

        if (isAvatarOffensive != null) {
            parcel.writeInt(1);
            parcel.writeInt(if (isAvatarOffensive!!) 1 else 0)
        } else {
            parcel.writeInt(0);
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Phone> {
            // Each read must match the write order in writeToParcel, because one read out of step
            // shifts every value after it.
            override fun createFromParcel(`in`: Parcel): Phone {
                val id = `in`.readString()!!
                val avatarUrl = `in`.readString()
                val createdDateTime = `in`.readSerializable() as Date

                var deviceHistory: ArrayList<DeviceAssociation?>?
                deviceHistory = if (`in`.readInt() != 0) {
                    var size = `in`.readInt()
                    val list = ArrayList<DeviceAssociation?>(size)
                    while (size != 0) {
                        list.add(DeviceAssociation.CREATOR.createFromParcel(`in`))
                        size--
                    }
                    list
                } else {
                    null
                }

                var currentDevice: Device? = null
                if (`in`.readInt() != 0) {
                    currentDevice = Device.CREATOR.createFromParcel(`in`)
                }

                val modifiedDateTime = `in`.readSerializable() as Date
                val name = `in`.readString()!!
                val notes = `in`.readString()!!
                // valueOf throws if the parcelled name matches no Status constant.
                val status = Status.valueOf(`in`.readString()!!)
                val safezone = `in`.readInt() != 0

                var realtimeNotifications: Boolean? = null
                if (`in`.readInt() != 0) {
                    realtimeNotifications = `in`.readInt() != 0
                }

                val lineId = `in`.readString()
                val displayName = `in`.readString()

                var isAvatarOffensive: Boolean? = null
                if (`in`.readInt() != 0) {
                    isAvatarOffensive = `in`.readInt() != 0
                }

                // Arguments are passed by position in the primary constructor's order, so they
                // must follow that order.
                return Phone(
                    id,
                    avatarUrl,
                    createdDateTime,
                    deviceHistory,
                    currentDevice,
                    modifiedDateTime,
                    name,
                    notes,
                    status,
                    safezone,
                    realtimeNotifications,
                    lineId,
                    displayName,
                    isAvatarOffensive
                )
            }

            // The array starts as all nulls, and Android fills it when it unparcels arrays of
            // Phone.
            override fun newArray(size: Int): Array<Phone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
