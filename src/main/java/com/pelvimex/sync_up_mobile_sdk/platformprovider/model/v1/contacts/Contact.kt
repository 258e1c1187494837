/*
 * Models a contact so that it can be passed through an Android Parcel: name, phone number, email,
 * role, emergency flag, invites and two string maps. writeToParcel writes the fields in a fixed
 * order, and CREATOR's createFromParcel reads them back in exactly that order. Any field that is
 * added, removed or reordered must be changed on both sides. Nullable values that are not strings
 * are written as a 0 or 1 presence flag followed by the value. Lists and maps are written as the
 * flag, then their size, then their elements.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts

import android.os.Parcel
import android.os.Parcelable

data class Contact (
    val id: String?,
    val msisdn: String?,
    val firstName: String?,
    val lastName: String?,
    val type: Type?,
    val emergency: Boolean,
    val iconUrl: String?,
    val email: String?,
    val accessInvites: List<AccessInvites>?,
    val things: HashMap<String, String>?,
    val entityDisplayNames: HashMap<String, String>?
) : Parcelable {

    enum class Type { ADMIN, GUARDIAN, BASIC }


    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {

            val id = parcel.readString()
            val msisdn = parcel.readString()
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            // Mirrors the flag-then-name encoding in writeToParcel; valueOf throws if the name
            // read is not a Type constant.
            val type = if (parcel.readInt() != 0) Type.valueOf(parcel.readString()!!) else null
            // emergency has no presence flag: 1 means true and 0 means false.
            val emergency = parcel.readInt() != 0
            val iconUrl = parcel.readString()
            val email = parcel.readString()
            var accessInvites: ArrayList<AccessInvites>? = null
            // The invite list is written as a flag, a count, then each invite as AccessInvites
            // writes it. For two invites, the ints 1 and 2 come before the invites' fields. A 0
            // flag leaves accessInvites null rather than empty.
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                accessInvites = arrayListOf()
                while (count != 0) {
                    accessInvites.add(AccessInvites.createFromParcel(parcel))
                    count--
                }
            }
            var things: HashMap<String, String>? = null
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                things = hashMapOf()
                while (count != 0) {
                    // Each entry is a key string followed by its value string, read in the order
                    // writeToParcel wrote them.
                    things[parcel.readString()!!] = parcel.readString()!!
                    count--
                }
            }

            var entityDisplayNames: HashMap<String, String>? = null
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                entityDisplayNames = hashMapOf()
                while (count != 0) {
                    entityDisplayNames[parcel.readString()!!] = parcel.readString()!!
                    count--
                }
            }

            return Contact(
                id,
                msisdn,
                firstName,
                lastName,
                type,
                emergency,
                iconUrl,
                email,
                accessInvites,
                things,
                entityDisplayNames
            )
        }
        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(msisdn)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        if( type != null ) {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt( if( emergency ) 1 else 0 )
        parcel.writeString(iconUrl)
        parcel.writeString(email)

        if( accessInvites != null ) {
            parcel.writeInt( 1 )
            parcel.writeInt( accessInvites.size )
            for (invite in accessInvites) {
                invite.writeToParcel( parcel, 0 )
            }
        } else {
            parcel.writeInt( 0 )
        }

        if( things != null ) {
            parcel.writeInt( 1 )
            parcel.writeInt( things.size )
            // Entries go out in the map's iteration order; the reader rebuilds the map by key, so
            // that order does not matter.
            for( entry in things ) {
                parcel.writeString( entry.key );
                parcel.writeString( entry.value );
            }
        } else {
            parcel.writeInt( 0 )
        }
        // Uses the same flag, size and key-value layout as things, and is read by the last block
        // in createFromParcel.
        if( entityDisplayNames != null ) {
            parcel.writeInt( 1 )
            parcel.writeInt( entityDisplayNames.size )
            for( entry in entityDisplayNames ) {
                parcel.writeString( entry.key );
                parcel.writeString( entry.value );
            }
        } else {
            parcel.writeInt( 0 )
        }


    }

}
