/*
 * Room type converters that turn Joda DateTime, ReminderType, IconType and Uri values into
 * storable longs, strings or integers, and turn them back. Each pair reverses the other, and the
 * read side maps null, empty or unmatched stored values to null.
 */
package com.valsaro.pets.model.RoomDB.TypeConverters

import android.net.Uri
import androidx.room.TypeConverter
import com.valsaro.pets.model.IconType
import com.valsaro.pets.model.ReminderType
import org.joda.time.DateTime

object DataConverters {

    /**
     * Stored longs are epoch milliseconds; the rebuilt DateTime keeps the instant but uses the
     * default time zone.
     */
    @TypeConverter
    fun toDate(dateTime: Long?): DateTime? {
        return if (dateTime == null) null else DateTime(dateTime)
    }

    @TypeConverter
    fun fromDateTime(time: DateTime?): Long? {
        return if (time == null) null else time.millis
    }

    // Retriving DateTime

    @TypeConverter
    fun retrieveDateTime(date: String?): DateTime? {
        // Null or empty text gives null. Other text must be ISO text as written by
        // retirveDateString, or DateTime.parse throws IllegalArgumentException.
        return if (date.isNullOrEmpty()) null else DateTime.parse(date)
    }

    /**
     * Null is written as an empty string, which retrieveDateTime reads back as null.
     */
    @TypeConverter
    fun retirveDateString(dateTime: DateTime?): String {
        return dateTime?.toString() ?: ""
    }

    /**
     * Stored numbers 0 to 6 map to the listed constants; any other number, such as 7 or -1, gives
     * null.
     */
    @TypeConverter
    fun toReminder(type: Int): ReminderType? {
        return when (type) {
            0 -> ReminderType.ACTIVITY
            1 -> ReminderType.VET
            2 -> ReminderType.MEDICATION
            3 -> ReminderType.GROOMING
            4 -> ReminderType.CLEAN_UP
            5 -> ReminderType.FEEDING
            6 -> ReminderType.FREE_FORM
            else -> null
        }
    }

    /**
     * Stores the enum position, so reordering ReminderType or IconType constants changes what
     * saved numbers mean.
     */
    @TypeConverter
    fun toInteger(type: ReminderType): Int {
        return type.ordinal
    }


    @TypeConverter
    fun toIconType(type: Int): IconType? {
        // Numbers that are not an IconType ordinal give null.
        return IconType.values().getOrNull(type)
    }

    @TypeConverter
    fun toInteger(type: IconType): Int {
        return type.ordinal
    }

    /**
     * Null and empty text both give null, so an empty stored string never becomes an empty Uri.
     */
    @TypeConverter
    fun retrieveURI(uri: String?): Uri? {
        return if (uri.isNullOrEmpty()) null else Uri.parse(uri)
    }

    @TypeConverter
    fun retrieveString(address: Uri?): String? {
        return address?.toString()
    }


}
