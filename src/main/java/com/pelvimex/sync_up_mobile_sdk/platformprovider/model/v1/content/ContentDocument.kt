/*
 * Describes a content item tied to a user and a thing, with optional attachments, thumbnail and
 * timestamps, and flattens it into an Android Parcel and back. writeToParcel and createFromParcel
 * must keep the same field order. The type is stored by its enum name, and each nullable nested
 * object is preceded by an int flag so the reader knows whether to read it. Attachments reuse
 * ContentAttachment's own parcel methods.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

import android.os.Parcel
import android.os.Parcelable

data class ContentDocument (val id: String? = null,
                                     val type: ContentType,
                                     val userId: String,
                                     val thingId: String,
                                     val title: String,
                                     val notes: String?,
                                     val attachments: List<ContentAttachment>? = null,
                                     val thumbnail: ContentAttachment? = null,
                                     val createdDateTime: String? = null,
                                     val modifiedDateTime: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Stored by name, so a name with no matching ContentType constant makes valueOf throw when
        // the parcel is read.
        parcel.writeString(type.name)
        parcel.writeString(userId)
        parcel.writeString(thingId)
        parcel.writeString(title)
        parcel.writeString(notes)

        // Writes a 1 flag and then the count, so two attachments give 1, 2 and then each
        // attachment's three strings. A null list writes only 0, which keeps it distinct from an
        // empty list (1, 0).
        if (attachments != null) {
            parcel.writeInt(1)
            parcel.writeInt(attachments.size)
            for (attachment in attachments) {
                attachment.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (thumbnail != null) {
            parcel.writeInt(1)
            thumbnail.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(createdDateTime)
        parcel.writeString(modifiedDateTime)
    }

    override fun describeContents(): Int {
        return 0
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
                        // The loop reads exactly size attachments, so a size of 0 reads none and
                        // yields an empty list rather than null.
                        val size = parcel.readInt()
                        val listAttachment = ArrayList<ContentAttachment>(size)
                        var length = 0
                        while (length != size) {
                            listAttachment.add(ContentAttachment.createFromParcel(parcel))
                            length++
                        }
                        listAttachment
                    } else null,
                    if (parcel.readInt() != 0) {
                        ContentAttachment.createFromParcel(parcel)
                    } else null,
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentDocument?> {
            return arrayOfNulls(size)
        }
    }
}
