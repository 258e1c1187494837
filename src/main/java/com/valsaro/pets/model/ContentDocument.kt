/*
 * Models a content item tied to a user and a thing, with an optional attachment list and
 * thumbnail, and flattens it into a Parcel. writeToParcel and createFromParcel must agree field by
 * field on order. Each nullable nested value is preceded by a 1 or 0 presence flag, so the reader
 * knows whether the value follows; attachments are written through ContentAttachment's own parcel
 * methods.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.pets.enums.ContentType

data class ContentDocument constructor(
    val id: String? = null,
    val type: ContentType,
    val userId: String,
    val thingId: String,
    val title: String,
    val notes: String?,
    val attachments: List<ContentAttachment>? = null,
    val thumbnail: ContentAttachment? = null,
    val createdDateTime: String? = null,
    val modifiedDateTime: String? = null
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The enum travels as its name and is rebuilt with valueOf, which throws if the name
        // matches no ContentType constant.
        dest.writeString(type.name)
        dest.writeString(userId)
        dest.writeString(thingId)
        dest.writeString(title)
        dest.writeString(notes)
        // Layout is flag 1, count, then each attachment's three strings; a null list writes only
        // flag 0, keeping null distinct from an empty list.
        if (attachments != null) {
            dest.writeInt(1)
            dest.writeInt(attachments.size)
            attachments.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // Same presence-flag pattern for the single thumbnail.
        thumbnail?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }

        dest.writeString(createdDateTime)
        dest.writeString(modifiedDateTime)
    }

    companion object CREATOR : Parcelable.Creator<ContentDocument> {
        override fun createFromParcel(parcel: Parcel): ContentDocument {
            return ContentDocument(
                parcel.readString(),
                ContentType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The count presizes the list; for a size of 0 the range 1..0 is empty, so an
                    // empty list comes back rather than null.
                    val size = parcel.readInt()
                    val attachments = ArrayList<ContentAttachment>(size).apply {
                        for (i in 1..size) {
                            add(ContentAttachment.createFromParcel(parcel))
                        }
                    }
                    attachments
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    ContentAttachment.createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContentDocument?> {
            return arrayOfNulls(size)
        }
    }
}
