/*
 * Holds a user's per-application settings, consent records, location data and timestamps, and
 * converts them to and from an Android Parcel. Gson reads the two dates through
 * ISO8601DateAdapter, while parcelling stores them as Serializable objects. writeToParcel and
 * createFromParcel must stay in step: fields are written and read in the same order, each nullable
 * nested object is preceded by an int flag, and the geolocation list is preceded by its size.
 * Adding, removing or reordering a field means changing both methods together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

import java.util.Date

/**
 * icn and coppa reuse the Terms type, so they are parcelled the same way as terms.
 */
data class ApplicationProfile(
        val userId: String,
        val preferences: Preferences,
        val notificationSnooze: NotificationSnooze?,
        val terms: Terms?,
        val icn: Terms?,
        val coppa: Terms?,
        val locationPermissions: LocationPermission?,
        val locale: Locale,
        val location: Location?,
        val geolocations: List<Geolocation>,
        @JsonAdapter(ISO8601DateAdapter::class)
        val createdDateTime: Date,
        @JsonAdapter(ISO8601DateAdapter::class)
        val modifiedDateTime: Date?,
        val product: Product,
        val isPrimaryAccountHolder: Boolean? = null

        ): Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Non-null nested objects write themselves straight into dest; the incoming flags are not
         * forwarded, and each gets 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(userId)
                preferences.writeToParcel(dest,0)
                // Presence flag: 1 followed by the object, or a lone 0. The reader treats any
                // non-zero int as present before parsing.
                if (notificationSnooze != null) {
                        dest.writeInt(1)
                        notificationSnooze.writeToParcel(dest, 0)
                }else{
                        dest.writeInt(0)
                }
                if (terms != null) {
                        dest.writeInt(1)
                        terms.writeToParcel(dest,0)
                }else{
                        dest.writeInt(0)
                }
                if (icn != null) {
                        dest.writeInt(1)
                        icn.writeToParcel(dest,0)
                }else{
                        dest.writeInt(0)
                }
                if (coppa != null) {
                        dest.writeInt(1)
                        coppa.writeToParcel(dest,0)
                }else{
                        dest.writeInt(0)
                }
                if (locationPermissions != null) {
                        dest.writeInt(1)
                        locationPermissions.writeToParcel(dest,0)
                }else{
                        dest.writeInt(0)
                }
                locale.writeToParcel(dest,0)
                if (location != null) {
                        dest.writeInt(1)
                        location.writeToParcel(dest,0)
                }else{
                        dest.writeInt(0)
                }
                // The count goes first so the reader knows how many Geolocation records follow; an
                // empty list writes only 0.
                dest.writeInt(geolocations.size)
                geolocations.forEach {
                        it.writeToParcel(dest, 0)
                }
                // writeSerializable accepts null, so a missing modifiedDateTime on the next line
                // comes back as null.
                dest.writeSerializable(createdDateTime)
                dest.writeSerializable(modifiedDateTime)
                // Stored by enum name; Product.valueOf on the read side throws if the name is no
                // longer a constant.
                dest.writeString(product.name)
                // Two ints encode three states: 0 means null, 1 then 1 means true, 1 then 0 means
                // false.
                if (isPrimaryAccountHolder!=null){
                        dest.writeInt(1)
                        dest.writeInt(if(isPrimaryAccountHolder) 1 else 0)
                }else{
                        dest.writeInt(0)
                }
        }

        companion object CREATOR: Parcelable.Creator<ApplicationProfile> {
                override fun createFromParcel(source: Parcel): ApplicationProfile {
                        // The non-null assertion holds because writeToParcel always writes the
                        // non-null userId first.
                        val userId = source.readString()!!
                        val preferences = Preferences.CREATOR.createFromParcel(source)
                        val notificationSnooze = if(source.readInt()!=0) NotificationSnooze.CREATOR.createFromParcel(source) else null
                        val terms = if(source.readInt()!=0) Terms.CREATOR.createFromParcel(source) else null
                        val icn = if(source.readInt()!=0) Terms.CREATOR.createFromParcel(source) else null
                        val coppa = if(source.readInt()!=0) Terms.CREATOR.createFromParcel(source) else null
                        val locationPermission = if(source.readInt()!=0) LocationPermission.CREATOR.createFromParcel(source) else null
                        val locale = Locale.CREATOR.createFromParcel(source)
                        val location = if(source.readInt()!=0) Location.CREATOR.createFromParcel(source) else null
                        // The count is read at the same point where writeToParcel wrote
                        // geolocations.size.
                        val geolocationsCount: Int = source.readInt()
                        val geolocations = mutableListOf<Geolocation>().apply {
                                // Counts down from the stored size; for example, 2 reads two
                                // Geolocation records, and 0 skips the loop.
                                var i = geolocationsCount
                                while(i!=0){
                                        add(Geolocation.CREATOR.createFromParcel(source))
                                        i--
                                }
                        }
                        // The non-null cast matches createdDateTime being required, while the
                        // nullable cast on the next line lets modifiedDateTime be absent.
                        val createdDateTime = source.readSerializable() as Date
                        val modifiedDateTime = source.readSerializable() as Date?
                        val product = Product.valueOf(source.readString()!!)
                        // Reads the inner int only when the outer flag is non-zero, mirroring the
                        // two-int encoding.
                        val isPrimaryAccountHolder = if (source.readInt() != 0){source.readInt()!=0}else{null}
                        return ApplicationProfile(
                                userId, preferences, notificationSnooze, terms, icn,
                                coppa, locationPermission, locale, location, geolocations,
                                createdDateTime, modifiedDateTime, product, isPrimaryAccountHolder
                        )
                }

                override fun newArray(size: Int): Array<ApplicationProfile?> {
                        return arrayOfNulls(size)
                }
        }
}
