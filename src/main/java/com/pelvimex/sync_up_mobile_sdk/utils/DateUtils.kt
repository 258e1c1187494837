/*
 * Converts between Date, Calendar and the string forms the SDK exchanges, and turns dates and
 * second counts into display text. Parsers build their own SimpleDateFormat or Joda parser on
 * every call. On bad input most return null, an empty string or the current time instead of
 * throwing; stringToDate and the two @Throws getters are the exceptions. The label methods
 * (formatActivityDay, formatActivityWeek, formatActivityMonth, getRelativeTimestamp) parse a
 * string, compare it with now through isToday, isThisWeek or isThisMonth, and fall back to
 * formatDate. Zone ids come from arguments, default to "UTC" when null, or are read from
 * LocaleModel.getTimeZone().
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber

/**
 * Holds no fields, so calls share no state and can be made in any order.
 */
object DateUtils {
    fun isToday(date: Date): Boolean {
        // The platform helper compares the instant with the current date in the device's default
        // zone.
        return android.text.format.DateUtils.isToday(date.time)
    }

    /**
     * @return true if the input date is the current week of year.
     */
    fun isThisWeek(date: Date): Boolean {
        // One Calendar in the default zone and locale is loaded first with now and then with the
        // input, so both readings use the same week rules.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val thisWeek = calendar[Calendar.WEEK_OF_YEAR]
        // weekYear is compared instead of YEAR, so a date in the week spanning New Year pairs its
        // week number with the right year; 31 Dec can be week 1 of the next week-year.
        val thisYear = calendar.weekYear
        calendar.time = date
        val week = calendar[Calendar.WEEK_OF_YEAR]
        val year = calendar.weekYear
        return week == thisWeek && year == thisYear
    }

    /**
     * Compares month and calendar year in the default zone; the same month of another year gives
     * false.
     */
    fun isThisMonth(date: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val thisMonth = calendar[Calendar.MONTH]
        val thisYear = calendar[Calendar.YEAR]
        calendar.time = (date)
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        return month == thisMonth && year == thisYear
    }

    /**
     * Returns an empty string for a null date. A null zone id falls back to UTC, and
     * TimeZone.getTimeZone resolves an unrecognised id to GMT. With formatWithUSLocale false, the
     * device's default locale supplies month and day names.
     */
    fun formatDate(date: Date?, pattern: String, timeZoneStr: String?, formatWithUSLocale: Boolean = true): String {
        if (date == null) {
            return ""
        }
        val format = if (formatWithUSLocale) SimpleDateFormat(pattern, Locale.US) else SimpleDateFormat(pattern)
        format.timeZone = TimeZone.getTimeZone(timeZoneStr ?: "UTC")
        return format.format(date)
    }

    /**
     * Midnight at the start of the date's day in the default zone; 14:30 becomes 00:00:00.000 of
     * the same day.
     */
    fun beginOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = (date)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * Last millisecond of the day, 23:59:59.999, in the default zone; with beginOfDay it bounds an
     * inclusive one-day range.
     */
    fun endOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = (date)
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.time
    }

    fun defaultFormat(date: Date): String {
        // The 'Z' is a quoted letter, so the text reads as UTC only because the UTC zone is
        // passed; epoch 0 gives 1970-01-01T00:00:00.000Z.
        return formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC")
    }

    fun defaultFormatWithoutLocale(date: Date): String {
        // Same pattern and zone as defaultFormat, but the formatter's symbols come from the
        // default locale.
        return formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC", false)
    }

    /**
     * Null in gives null out. XXX writes the offset as +hh:mm, or Z at zero offset, so a zone five
     * hours behind UTC gives 2024-03-01T09:00:00-05:00. Any exception from formatting or from
     * LocaleModel is logged and becomes null.
     */
    fun defaultFormatWithLocalTimezone(date: Date?): String? {
        if (date == null) {
            return null
        }
        return try {
            formatDate(date, "yyyy-MM-dd'T'HH:mm:ssXXX", LocaleModel.getTimeZone())
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    fun parseDate(string: String): Date? {
        return try {
            // Joda's dateTimeParser accepts ISO-8601 forms with or without time, fraction and
            // offset; text without an offset is read in Joda's default zone. Any failure is logged
            // and yields null.
            DateTime.parse(string, ISODateTimeFormat.dateTimeParser()).toDate()
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    /**
     * Parses the date string using the exact format yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in the given timezone.
     */
    fun parseDate(string: String, timeZoneStr: String?): Date? {
        // The quoted Z is matched as a letter and not read as an offset, so the wall time is taken
        // in timeZoneStr: 10:00:00.000Z with a zone five hours behind UTC gives the instant 15:00
        // UTC.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(timeZoneStr ?: "UTC")
        return try {
            simpleDateFormat.parse(string)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    fun parseDateWithTimeZoneDesignator(dateInString: String): Date? {
        // The trailing X reads a real ISO-8601 zone designator, and a literal Z is taken as UTC,
        // so input carrying an offset does not depend on the device zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)

        return try {
            simpleDateFormat.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    fun parseDateForActivityDate(string: String): Date? {
        // No zone is set, so the text is read as wall time in the default zone; any parse failure
        // returns null without logging.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return try {
            simpleDateFormat.parse(string)
        } catch (e: ParseException) {
            null
        }
    }

    fun parseGroupForWeek(string: String): Calendar? {
        // Parses like parseDateForActivityDate and wraps the result in a default-zone Calendar;
        // failures are printed and give null.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return try {
            val date = simpleDateFormat.parse(string)
            val calendar = Calendar.getInstance()
            calendar.time = (date)
            calendar
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a group key in the form "year:month"; returns an empty string if the date can't be parsed.
     */
    fun parseGroupNameForMonth(dateStr: String): String {
        // Calendar.MONTH is zero-based, so 2024-01-15T08:00:00 yields "2024:0" and a December date
        // yields "2024:11". The text is read in the default zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val builder = StringBuilder()
        try {
            val date = simpleDateFormat.parse(dateStr)
            val calendar = Calendar.getInstance()
            calendar.time = (date)
            builder.append(calendar[Calendar.YEAR])
            builder.append(":")
            builder.append(calendar[Calendar.MONTH])
            builder.toString()
        } catch (_: Exception) {
        }
        return builder.toString()
    }

    /**
     * Does the same parse and Calendar wrap as parseGroupForWeek.
     */
    fun parseDateForActivityDateNew(string: String): Calendar? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return try {
            val date = simpleDateFormat.parse(string)
            val calendar = Calendar.getInstance()
            calendar.time = (date)
            calendar
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Formats in the Calendar's own zone so the written offset matches it; a Calendar in UTC+02:00
     * at 08:00 gives ...T08:00:00+02:00.
     */
    fun formatDateForActivityQuery(date: Calendar): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        simpleDateFormat.timeZone = date.timeZone
        return simpleDateFormat.format(date.time)
    }

    /**
     * Uses the default zone, so one instant can give different day keys on devices in different
     * zones.
     */
    fun formatDateForActivityCache(date: Date): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return simpleDateFormat.format(date)
    }

    /**
     * Only the Calendar's instant is used. Its own zone is ignored, and the offset written is that
     * of the default zone at that instant, in RFC 822 form such as -0500.
     */
    fun getTimeZoneOffset(date: Calendar): String {
        val sdf = SimpleDateFormat("Z", Locale.getDefault())
        return sdf.format(date.timeInMillis)
    }

    fun formatDateForDeviceProfileUpdatedDate(date: Date, timezoneName: String?): String {
        return try {
            // Renders a 12-hour clock in the given zone, for example 03/05/24 02:07 PM.
            formatDate(date, "MM/dd/yy hh:mm a", timezoneName ?: "UTC")
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The UTC zone set on the parser gives the quoted Z its meaning. The instant is then printed
     * in timezoneName: 2024-03-05T19:07:00.000Z in a zone five hours behind UTC gives 03/05/24
     * 02:07 PM. Text that does not parse gives an empty string.
     */
    fun formatDateForUpdatedDate(string: String, timezoneName: String?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val updatedDateObject = simpleDateFormat.parse(string)
            formatDate(updatedDateObject, "MM/dd/yy hh:mm a", timezoneName ?: "UTC")
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Returns an empty string for null. The UTC Calendar only carries the instant for the
     * millisecond shift, and the formatter applies the zone again at the end: 12:00 UTC with a
     * zone at -5 h is moved to 07:00 UTC and printed as 02:00.
     */
    fun formatDateAddTimezoneOffset(date: Date?, pattern: String, timeZoneStr: String?, formatWithUSLocale: Boolean = true) : String{
        if (date == null) {
            return ""
        }
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        // The instant is moved by the zone's offset in effect at this date before being formatted
        // in that same zone. A zone at -5 h in winter and -4 h in summer moves a winter instant by
        // -5 h and a summer instant by -4 h.
        calendar.add(Calendar.MILLISECOND, TimeZone.getTimeZone(timeZoneStr ?: "UTC").getOffset(date.time))

        val format = if (formatWithUSLocale) SimpleDateFormat(pattern, Locale.US) else SimpleDateFormat(pattern)
        format.timeZone = TimeZone.getTimeZone(timeZoneStr ?: "UTC")
        return format.format(calendar.time)
    }

    fun formatDateForUpdatedDateShort(dateStr: String, timezoneName: String?): String {
        // Reads the string as UTC and prints only MM/dd/yy in timezoneName; unparsable text prints
        // today's date in that zone instead of failing.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val date = simpleDateFormat.parse(dateStr)
            formatDate(date, "MM/dd/yy", timezoneName ?: "UTC")
        } catch (e: ParseException) {
            e.printStackTrace()
            formatDate(Date(), "MM/dd/yy", timezoneName ?: "UTC")
        }
    }

    fun formatDateUsingTimezoneOffset(dateStr: String, timezoneName: String?): String {
        // No zone is set on the parser, so the text is read in the default zone before
        // formatDateAddTimezoneOffset shifts it; unparsable text falls back to now.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        return try {
            val date = simpleDateFormat.parse(dateStr)
            formatDateAddTimezoneOffset(date, "MM/dd/yy", timezoneName ?: "UTC")
        } catch (e: ParseException) {
            e.printStackTrace()
            formatDateAddTimezoneOffset(Date(), "MM/dd/yy", timezoneName ?: "UTC")
        }
    }

    fun formatDateToShortDate(dateInString: String, timezoneName: String?): String {
        val timeZone = timezoneName ?: "UTC"
        // The input has no offset and the parser has no zone, so it is read in the default zone
        // and then printed in timeZone; on failure today's date is printed.
        val deliveredDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return try {
            val deliveredDate = deliveredDateFormat.parse(dateInString)
            formatDate(deliveredDate, "MM/dd/yy", timeZone)
        } catch (e: ParseException) {
            e.printStackTrace()
            formatDate(Date(), "MM/dd/yy", timeZone)
        }
    }

    fun formatDateForUpdatedDate(date: Date?): String {
        if (date == null) {
            return ""
        }
        // Prints only the clock time, 12-hour with AM/PM, in the zone from
        // LocaleModel.getTimeZone(); null gives an empty string.
        val formatter = SimpleDateFormat("hh:mm a", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        return formatter.format(date)
    }

    fun isSameDay(day1: Date, day2: Date): Boolean {
        // Fields are compared in the default zone, so 23:30 and 00:30 on the next day differ even
        // though they are an hour apart.
        val cal1 = Calendar.getInstance().also { it.time = day1 }
        val cal2 = Calendar.getInstance().also { it.time = day2 }
        return (cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
                && cal1[Calendar.MONTH] == cal2[Calendar.MONTH]
                && cal1[Calendar.YEAR] == cal2[Calendar.YEAR])
    }

    fun formatActivityDay(dateStr: String, context: Context, timezone: String): String {
        // The string is read as wall time in the LocaleModel zone, and unparsable text is treated
        // as now, which labels as today. The timezone argument is used only for the fallback
        // label.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        val date = try {
            simpleDateFormat.parse(dateStr)
        } catch (e: ParseException) {
            Calendar.getInstance().time.also { e.printStackTrace() }
        }
        // A date from yesterday plus one day lands today, so passing this to isToday detects
        // yesterday. The fallback label uses pattern d, giving for example "Tuesday 03/5".
        val comparisonCal = Calendar.getInstance().apply {
            time = date
            add(Calendar.DAY_OF_YEAR, 1) // Add a day to the parsed date
        }
        return when {
            isToday(date) -> context.getString(R.string.today)
            isToday(comparisonCal.time) -> context.getString(R.string.yesterday)
            else -> formatDate(date, "EEEE MM/d", timezone)
        }

    }

    fun formatActivityWeek(dateStr: String, context: Context, timezone: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        val date = try {
            simpleDateFormat.parse(dateStr)
        } catch (e: ParseException) {
            Calendar.getInstance().time.also { e.printStackTrace() }
        }

        // Setting DAY_OF_WEEK to the locale's firstDayOfWeek moves to the start of the date's
        // week, which is Sunday in a US locale: Wednesday 03/06/2024 gives the week_of text
        // followed by 03/3. Unlike beginOfWeek, this does not force Monday.
        val beginingOfWeekCalendar = Calendar.getInstance().apply {
            time = date
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek) //get the correct begining of the week.
        }

        // Adding a week and testing isThisWeek identifies last week.
        val comparisonCal = Calendar.getInstance().apply {
            time = date
            add(Calendar.WEEK_OF_YEAR, +1) // Add a week to the parsed date
        }

        return when {
            isThisWeek(date) -> context.getString(R.string.this_week)
            isThisWeek(comparisonCal.time) -> context.getString(R.string.lastWeek)
            else -> String.format("%s %s", context.getString(R.string.week_of), formatDate(beginingOfWeekCalendar.time, "MM/d", timezone))
        }
    }

    fun formatActivityMonth(dateStr: String, context: Context, timezone: String?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        val date = try {
            simpleDateFormat.parse(dateStr)
        } catch (e: ParseException) {
            Calendar.getInstance().time.also { e.printStackTrace() }
        }

        // Adding one month and testing isThisMonth detects last month; a February date seen in
        // March becomes March. A null timezone prints the month name in UTC.
        val comparisonCal = Calendar.getInstance().apply {
            time = date
            add(Calendar.MONTH, +1) // Add a month to the parsed date
        }
        return when {
            isThisMonth(date) -> String.format(Locale.US,"%s", context.getString(R.string.this_month))
            isThisMonth(comparisonCal.time) -> String.format(Locale.US,"%s", context.getString(R.string.last_month))
            else -> formatMonth(date, timezone ?: "UTC")
        }

    }

    fun formatMonth(date: Date, timezone: String): String {
        // Full month name in US English, such as March, in the given zone.
        return formatDate(date, "MMMM", timezone)
    }

    /**
     * Sets the hour in the default zone and zeroes smaller fields. Calendar is lenient by default,
     * so hour 24 rolls to 00:00 of the next day.
     */
    fun dateAtHour(date: Date, hour: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = (date)
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    fun nextDay(date: Date): Date {
        return addDays(date, 1)
    }

    /**
     * Adds calendar days in the default zone, keeping the local time across a DST change instead
     * of adding a fixed 24 hours; negative days go backwards.
     */
    fun addDays(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = (date)
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.time
    }

    fun beginOfWeek(date: Date): Date {
        // Calendar.DAY_OF_WEEK may return different values depending on the user's
        // calendar configuration, so do not rely on "start at day 1".
        // Instead, the first day of the week is always taken as Monday.
        val calendar = Calendar.getInstance()
        // With Monday as the first day, a Sunday belongs to the week that began six days earlier,
        // so Sunday 03/10/2024 moves back to Monday 03/04 at 00:00.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = (date)
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * First day of the date's month at midnight in the default zone.
     */
    fun beginOfMonth(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = (date)
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    fun daysInMonth(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = (date)
        // getActualMaximum accounts for leap years: February 2024 gives 29 and February 2023 gives
        // 28.
        return calendar.getActualMaximum(Calendar.DATE)
    }

    /**
     * Integer division splits the total, so 3725 s is 1 h, 2 min, 5 s, printed "1 hr 2 min "
     * because seconds are dropped once there is a whole hour. Zero parts are omitted, so 0 gives
     * an empty string, 7200 gives "2 hrs " and 65 gives "1 min 5 sec".
     */
    fun formatSeconds(totalSecs: Long): String {
        val hours = totalSecs / 3600
        val minutes = totalSecs % 3600 / 60
        val seconds = totalSecs % 60
        var value = ""
        if (hours > 0) {
            value += String.format(Locale.US,"%d %s ", hours, if (hours > 1) "hrs" else "hr")
        }
        if (minutes > 0) {
            value += String.format(Locale.US,"%d %s ", minutes, "min")
        }
        if (hours == 0L && seconds > 0) {
            value += String.format(Locale.US,"%d %s", seconds, "sec")
        }
        return value
    }

    /**
     * Minutes and seconds always get two digits, and hours appear only when non-zero: 65 gives
     * 01:05 and 3725 gives 01:02:05.
     */
    fun formatSecondsShort(totalSecs: Long): String {
        val hours = totalSecs / 3600
        val minutes = totalSecs % 3600 / 60
        val seconds = totalSecs % 60
        var value = ""
        if (hours > 0) {
            value +=  String.format(Locale.US,"%02d:", hours)
        }
        value +=  String.format(Locale.US, "%02d:", minutes)
        value +=  String.format(Locale.US, "%02d", seconds)
        return value
    }

    /**
     * Writes the instant as UTC ISO-8601 with milliseconds, the same text defaultFormat produces;
     * parseDateFromPayload reads it back.
     */
    fun formatDateForPayload(date: Date): String {
        val time = date.time
        val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        isoFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return isoFormatter.format(Date(time))
    }

    /**
     * Never returns null: any failure or null parse result becomes the current time, so callers
     * cannot tell bad input from now.
     */
    fun parseDateFromPayload(dateStr: String): Date {
        val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        isoFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val result = isoFormatter.parse(dateStr)
            result ?: Date()
        } catch (e: Exception){
            Timber.d(e)
            Date()
        }
    }

    fun formatDateForTestNotification(date: Date): String {
        // No zone is set, so the time is in the default zone, with no space before AM/PM, for
        // example 03/05/2024 02:07PM.
        val formatter = SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.US)
        return formatter.format(date)
    }

    /**
     * Unlike the other parsers, this one propagates failure. Any exception from the given
     * DateFormat is wrapped in a plain Exception, so callers must catch Exception.
     */
    fun stringToDate(dateFormat: DateFormat, str: String): Date {
        return try {
            dateFormat.parse(str)
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    /**
     * True only when a time is given and it is more than 150 minutes before now; null counts as
     * not old.
     */
    fun isBatteryUpdateTimeOld(updateTime: Date?): Boolean {
        val twoAndHalfHoursAgo = Calendar.getInstance()
        twoAndHalfHoursAgo.add(Calendar.MINUTE, -150)
        updateTime?.let {
            return updateTime.before(twoAndHalfHoursAgo.time)
        }
        return false
    }

    /**
     * Same rule with a 24-hour window. Calendar.HOUR is the 12-hour field, but add() moves by
     * whole hours, so -24 is 24 hours.
     */
    fun isUpdateTime24HourAgo(updateTime: Date?): Boolean {
        val twentyFourHoursAgo = Calendar.getInstance()
        twentyFourHoursAgo.add(Calendar.HOUR, -24)
        updateTime?.let {
            return updateTime.before(twentyFourHoursAgo.time)
        }
        return false
    }

    /**
     * Steps back calendar days in the default zone and writes the instant as UTC. The time of day
     * is kept, and days = 0 gives now.
     */
    fun getDateDaysAgo(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, - days)
        val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        isoFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return isoFormatter.format(calendar.timeInMillis)
    }

    fun formatNotificationCreatedDate(dateInString: String, timeZone: String?): String {
        // The two-argument parseDate reads the wall time in timeZone, but printing uses the
        // default zone, giving for example Tuesday 03/05. An unparsable string gives an empty
        // string.
        val deliveredDate: Date = parseDate(dateInString, timeZone) ?: return ""

        val sdf = SimpleDateFormat("EEEE MM/dd", Locale.US)
        return sdf.format(deliveredDate)
    }

    /**
     * Null gives an empty string. Dates after the instant two hours ago get an exact elapsed text
     * from formatTimeDifferenceToHourAndMinutes. Older dates after yesterday's instant use the
     * platform's relative span in hours, and anything older uses it in days.
     */
    fun getRelativeTimestamp(date: Date?, timezone: String?): String {
        return date?.let {
            val currentDateTwoHrsAgo = DateUtils.currentDayTimeCalendarInstance(timezone).apply { add(Calendar.HOUR, -2) }
            val currentDateSevenDaysAgo = Calendar.getInstance(TimeZone.getTimeZone(timezone ?: "UTC")).apply { add(Calendar.DAY_OF_YEAR, -7) }            // Get the date seven days ago
            val yesterday = Calendar.getInstance(TimeZone.getTimeZone(timezone ?: "UTC")).apply { add(Calendar.DAY_OF_YEAR, -1) }          // Get yesterday's date
            when {
                date.after(currentDateTwoHrsAgo.time) -> {
                    formatTimeDifferenceToHourAndMinutes(System.currentTimeMillis() - date.time)
                }
                date.before(currentDateTwoHrsAgo.time) -> {
                    when {
                        date.after(yesterday.time) -> {
                            android.text.format.DateUtils.getRelativeTimeSpanString(
                                date.time,
                                System.currentTimeMillis(),
                                android.text.format.DateUtils.HOUR_IN_MILLIS
                            ).toString()
                        }
                        else -> {
                            when {
                                date.before(currentDateSevenDaysAgo.time) -> {
                                    android.text.format.DateUtils.getRelativeTimeSpanString(
                                        date.time,
                                        System.currentTimeMillis(),
                                        android.text.format.DateUtils.DAY_IN_MILLIS
                                    ).toString()
                                }

                                else -> {
                                    android.text.format.DateUtils.getRelativeTimeSpanString(
                                        date.time,
                                        System.currentTimeMillis(),
                                        android.text.format.DateUtils.DAY_IN_MILLIS
                                    ).toString()
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Reached only when the date equals the two-hours-ago instant exactly.
                    android.text.format.DateUtils.getRelativeTimeSpanString(
                        date.time,
                        System.currentTimeMillis(),
                        android.text.format.DateUtils.DAY_IN_MILLIS
                    ).toString()
                }
            }
        } ?: ""
    }

    /**
     * Splits elapsed milliseconds into whole hours and leftover minutes, choosing min or mins by
     * whether minutes is below 2: 5,400,000 ms gives "1 hr 30 mins ago", 60,000 ms gives "1 min
     * ago" and 30,000 ms gives "0 min ago".
     */
    private fun formatTimeDifferenceToHourAndMinutes(timeInMillis: Long): String =
        if (TimeUnit.MILLISECONDS.toHours(timeInMillis) < 1) { // Less than 1 hour
            if (TimeUnit.MILLISECONDS.toMinutes(timeInMillis) < 2) {
                String.format(
                    "%1d min ago",
                    TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
                )
            } else {
                String.format(
                    "%1d mins ago",
                    TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
                )
            }
        } else {
            // Leftover minutes are total minutes minus the whole hours in minutes, so 125 - 120 =
            // 5.
            val remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMillis))
            if (remainingMinutes < 2) {
                String.format(
                    "%1d hr %1d min ago",
                    TimeUnit.MILLISECONDS.toHours(timeInMillis),
                    remainingMinutes
                )
            } else {
                String.format(
                    "%1d hr %1d mins ago",
                    TimeUnit.MILLISECONDS.toHours(timeInMillis),
                    remainingMinutes
                )
            }
        }

    fun formatDateToMonthAndDateFomat(dateInString: String, timezoneName: String?): String {
        // Reads the wall time in the LocaleModel zone, falling back to now when the text does not
        // parse, and prints MM/dd in timezoneName, which formatDate turns into UTC when null.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        val date: Date
        date =  try {
            sdf.parse(dateInString)
        } catch (e: ParseException) {
            Calendar.getInstance().time.also { e.printStackTrace() }
        }
        return DateUtils.formatDate(date, "MM/dd", timezoneName)
    }

    fun formatDateToMonth(dateInString: String, timezoneName: String?): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // Parses through parseDateWithFormat and prints the full month name.
        val date = parseDateWithFormat(sdf, dateInString, timezoneName)
        return DateUtils.formatDate(date, "MMMM", timezoneName)
    }

    private fun parseDateWithFormat(sdf: SimpleDateFormat, dateInString: String, timezoneName: String?): Date {
        // The zone comes from LocaleModel.getTimeZone() and is set on the passed formatter, which
        // changes it for the caller; unparsable text gives the current time.
        sdf.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        return try {
            sdf.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            Calendar.getInstance().time
        }
    }

    /**
     * An input of 1 gives 1970-01-01T00:00:01.000Z. On failure the exception's text is returned in
     * place of a timestamp.
     */
    fun getTimestampFromEpochMilliSecs(time: Long): String {
        return try {
            // the input is multiplied by 1000 to get milliseconds
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateFormat.format(Date(time * 1000))
        } catch (e: Exception){
            e.printStackTrace()
            e.toString()
        }
    }

    fun getCurrentDayMonthYear(): Triple<Int, Int, Int> { // Day, Month, Year
        // Reads from Joda's LocalDateTime in its default zone; monthOfYear is 1-based, unlike
        // Calendar.MONTH.
        val  currentDate = LocalDateTime()
        return Triple(currentDate.dayOfMonth,  currentDate.monthOfYear, currentDate.year)
    }

    @Throws(ParseException::class)
    fun getYearMonthDayFromString(dateString: String): Triple<Int, Int, Int>? {
        // Define the format of the input date string
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Parse the date string into a Date object
        val calendar = Calendar.getInstance()
        // Failure throws ParseException, as declared, instead of returning null. The string is
        // read in the default zone, so fields come back unchanged: 2024-03-05 gives (2024, 3, 5).
        val date = dateFormat.parse(dateString)

        // If parsing is successful, extract the year, month and day
        return if (date != null) {
            calendar.time = date
            Triple(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH]+1, // Calendar.MONTH is 0-based, so add 1 for normal numbering
                calendar[Calendar.DATE]
            )
        } else {
            null
        }
    }

    @Throws(ParseException::class)
    fun getYearMonthDayFromDateForAppt(dateString: String): Triple<Int, Int, Int>? {
        // Define the format of the input date string
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Parse the date string into a Date object
        val calendar = Calendar.getInstance()
        // The string is parsed as UTC but read through a default-zone Calendar, so the day can
        // differ from the string's: 2024-03-05T02:00:00.000Z in a zone five hours behind UTC gives
        // (2024, 3, 4).
        val date = dateFormat.parse(dateString)

        // If parsing is successful, extract the year, month and day
        return if (date != null) {
            calendar.time = date
            Triple(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH]+1, // Calendar.MONTH is 0-based, so add 1 for normal numbering
                calendar[Calendar.DATE]
            )
        } else {
            null
        }
    }

    /**
     * Fields are read in the default zone with a 1-based month; 0 ms in UTC gives (1970, 1, 1).
     */
    fun getYearMonthDayFromTimeStamp(timeInMillis: Long): Triple<Int, Int, Int> { // Year, Month, Day
        val calendar = Calendar.getInstance()
        calendar.time =  Date(timeInMillis)
        return Triple(calendar[Calendar.YEAR], calendar[Calendar.MONTH]+1, calendar[Calendar.DATE])
    }

    /**
     * Holds the current instant, with fields following the zone; null means UTC.
     */
    fun currentDayTimeCalendarInstance(timezone: String?): Calendar {
       return Calendar.getInstance(TimeZone.getTimeZone(timezone ?: "UTC"))
    }

    /**
     * Uses the Calendar's instant but prints in the default zone, for example Tuesday - 05 Mar.
     */
    fun getFormattedDateForAppt(calendar: Calendar): String {
        val sdf = SimpleDateFormat("EEEE - dd MMM", Locale.US)
        return sdf.format(calendar.time)
    }

    fun getFormattedDateForReminder(dateInString: String, timeZone: String?, addSuffix: Boolean = true): String {
        val deliveredDate = parseDate(dateInString, timeZone)
        val dateStr = formatDateAddTimezoneOffset(deliveredDate, "EEEE - MMM dd", (timeZone ?: "UTC"))
        // The day number for the suffix comes from the platform DateFormat in the default zone,
        // not from dateStr.
        val date = android.text.format.DateFormat.format("dd", deliveredDate).toString().toInt()
        if (!addSuffix) {
            return dateStr
        }
        // 11, 12 and 13 take "th" before the last-digit rule, so 11 gives th, 21 st, 22 nd, 23 rd
        // and 13 th.
        val suffix = if (date in 11..13) "th" else when (date % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        return "$dateStr$suffix"
    }

    /**
     * Same as the two-argument parseDate: exact pattern, wall time read in timeZone, null on
     * failure.
     */
    fun getDateFromDateString(dateInString: String, timeZone: String?): Date? {
        return parseDate(dateInString, timeZone)
    }

    fun getFormattedTimeForReminder(dateInString: String, timeZone: String?): Pair<Int, Int> {
        val deliveredDate: Date? = parseDate(dateInString, timeZone)
        val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone ?: "UTC"))
        calendar.time = deliveredDate
        // Adds the zone's offset to the instant, like formatDateAddTimezoneOffset, before reading
        // fields in that zone. A string at 10:00 with a zone at -5 h is parsed to 15:00 UTC,
        // shifted to 10:00 UTC, and read as hour 5, minute 0.
        calendar.add(
            Calendar.MILLISECOND,
            TimeZone.getTimeZone(timeZone ?: "UTC").getOffset(calendar.timeInMillis)
        )
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        return Pair(hour, minute)
    }

    fun getFormattedTimeForAppt(dateStr: String): String {
        // parseUTCtoLocal supplies only the instant, which is printed as 12-hour time in the
        // LocaleModel zone; unparsable text gives an empty string.
        val date = parseUTCtoLocal(dateStr)?.time ?: return ""
        val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        return simpleDateFormat.format(date)
    }

    fun parseUTCtoLocal(string: String): Calendar? {
        // Reads the string as UTC and wraps the instant in a default-zone Calendar; failures give
        // null.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val parsed = simpleDateFormat.parse(string)
            val calendar = Calendar.getInstance()
            calendar.time = parsed
            calendar
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun parseLocalToUTC(string: String): Calendar? {
        // Reads the same pattern as wall time in the LocaleModel zone, so the quoted Z does not
        // mean UTC here: 09:00:00.000Z with a zone at -5 h gives the instant 14:00 UTC.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        val localTimeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        simpleDateFormat.timeZone = localTimeZone
        return try {
            val parsed = simpleDateFormat.parse(string)
            val calendar = Calendar.getInstance()
            calendar.time = parsed
            calendar
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun localToUtcString(calendar: Calendar): String {
        // Writes the Calendar's instant as UTC. The Calendar's own zone does not affect the text,
        // which makes this the inverse of parseUTCtoLocal.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(calendar.time)
    }
}
