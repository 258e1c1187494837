/*
 * Converts between Date, Calendar and timestamp strings, and builds display text for dates, times
 * and durations, as stateless helpers on one object. Most parsers pair a SimpleDateFormat pattern
 * with an explicit zone: UTC, the device default, or the id from LocaleModel.getTimeZone(). On a
 * bad string they return null, an empty string or the current time instead of throwing. Display
 * helpers often chain a parse step into formatDate or formatDateAddTimezoneOffset. The activity
 * labels compare the parsed date with now through isToday, isThisWeek and isThisMonth. Formatters
 * and calendars built here are created per call and kept in no field.
 */
package com.valsaro.pets.util

import android.content.Context
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.enums.AMPM
import com.valsaro.pets.model.LocaleModel
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDateTime
import timber.log.Timber

object DateUtils {
    /**
     * Checks whether the instant falls on the current calendar day in the device's default zone.
     */
    fun isToday(date: Date): Boolean {
        // The platform class is fully qualified because this object's own name, DateUtils, would
        // otherwise refer to itself.
        return android.text.format.DateUtils.isToday(date.time)
    }

    /**
     * Compares week numbers of now and of the date, both in default Calendar instances, so the
     * first day of the week follows the default locale.
     */
    fun isThisWeek(date: Date): Boolean {
        val currentCal = Calendar.getInstance()
        currentCal.time = Date()
        val thisWeek = currentCal.get(Calendar.WEEK_OF_YEAR)

        val calendar2 = Calendar.getInstance()
        calendar2.time = date
        val weekOfYears = calendar2.get(Calendar.WEEK_OF_YEAR)

        // Week-year is compared instead of YEAR because late-December days can belong to week 1 of
        // the next year. With plain YEAR, such a day and now could never match.
        return weekOfYears == thisWeek && calendar2.weekYear == currentCal.weekYear
    }

    /**
     * Month and year are both compared, because MONTH alone would also match the same month in any
     * other year.
     */
    fun isThisMonth(date: Date): Boolean {
        val cal = Calendar.getInstance()
        cal.time = Date()
        val thisMonth = cal.get(Calendar.MONTH)
        val thisYear = cal.get(Calendar.YEAR)

        val calendar2 = Calendar.getInstance()
        calendar2.time = date
        val month = calendar2.get(Calendar.MONTH)
        val year = calendar2.get(Calendar.YEAR)

        // Calendar.MONTH is zero-based here, but the check only needs equality.
        return month == thisMonth && thisYear == year
    }

    /**
     * A null date gives an empty string and a null zone means UTC.
     */
    fun formatDate(date: Date?, pattern: String, timezone: String?, useLocale: Boolean = true): String {
        if (date == null) return ""
        // With useLocale, month and day names come out in US English; otherwise the device's
        // default locale supplies them.
        val format = if (useLocale) {
            SimpleDateFormat(pattern,
                    Locale.US)
        } else {
            SimpleDateFormat(pattern)
        }
        // An unknown zone id makes TimeZone.getTimeZone fall back to GMT rather than fail.
        format.timeZone = TimeZone.getTimeZone(timezone ?: "UTC")
        return format.format(date)
    }

    /**
     * Truncates to 00:00:00.000 in the device's default zone.
     */
    fun beginOfDay(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    /**
     * Sets the last millisecond of the day, so a range from beginOfDay to endOfDay includes every
     * instant of that day.
     */
    fun endOfDay(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.time
    }

    /**
     * Gives second precision in UTC with a literal Z suffix.
     */
    fun defaultFormat(date: Date): String {
        return formatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC")
    }

    /**
     * No specific Locale
     */
    fun defaultFormatWithoutLocale(date: Date): String {
        // Uses the same UTC layout with milliseconds added. Passing false lets the device locale,
        // not US, drive the symbols.
        return formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC", false)
    }

    /**
     * returns the Date in UTC format.
     */
    fun parseDateUTC(string: String): Date? {
        // First attempt: the literal Z layout with milliseconds, read as UTC.
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US)
        s1.timeZone = TimeZone.getTimeZone("UTC")

        // Second attempt: Z here is a numeric offset such as -0500 written after the milliseconds.
        // The offset in the string fixes the instant.
        val s2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.US)
        s1.timeZone = TimeZone.getTimeZone("UTC")

        // A ParseException from the first pattern only moves on to the second pattern. A failure
        // there is printed and falls through to null.
        try {
            return s1.parse(string)
        } catch (e: ParseException) {
            try {
                return s2.parse(string)
            } catch (e1: ParseException) {
                e1.printStackTrace()
            }

        }
        return null
    }

    /**
     * Parses the timestamp in the device's default time zone.
     *
     * @param string - the timestamp to parse
     * @return the parsed date, or null if it can't be parsed
     */
    fun parseDate(string: String): Date? {
        // The literal 'Z' is not read as a zone, so the wall-clock fields count as device-local
        // time. For example, 10:00Z on a device at UTC+2 yields the instant 08:00 UTC.
        val timeZoneId = TimeZone.getDefault().id
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US)
        format.timeZone = TimeZone.getTimeZone(timeZoneId ?: "UTC")
        return try {
            format.parse(string)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    // date in yyyy-MM-dd'T'HH:mm:ss.SSSX
    fun parseDateWithTimeZoneDesignator(dateInString: String): Date? {
        // Pattern letter X accepts Z, +hh, +hhmm or +hh:mm. The offset in the string sets the
        // instant, so no zone is assigned to the formatter.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)
        return try {
            format.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads a timestamp with no zone part in the device's default zone. Failure returns null
     * without logging.
     */
    fun parseDateForActivityDate(string: String): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.US)
        return try {
            format.parse(string)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Returns a default-zone Calendar at the parsed instant. Any exception, not only parse errors,
     * gives null.
     */
    fun parseGroupForWeek(string: String): Calendar? {

        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.US)
        return try {
            val date = format.parse(string)
            val dateForWeek = Calendar.getInstance()
            dateForWeek.time = date
            dateForWeek
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a "year:month" key from the device-zone fields. The month is zero-based, so a March
     * timestamp gives a key ending in ":2".
     */
    fun parseGroupNameForMonth(dateStr: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.US)
        val stringBuilder = StringBuilder()
        try {
            val date = format.parse(dateStr)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            stringBuilder.append(year).append(":").append(month).toString()
        } catch (e: Exception) {
        }
        // On a parse failure the builder is still empty, so the key is "".
        return stringBuilder.toString()
    }


    /**
     * Same parse as parseGroupForWeek, returning a default-zone Calendar or null.
     */
    fun parseDateForActivityDateNew(string: String): Calendar? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.US)
        return try {
            val date = format.parse(string)
            val dateForDay = Calendar.getInstance()
            dateForDay.time = date
            dateForDay
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * XXX writes the offset as +05:30, or as Z for a zero offset.
     */
    fun formatDateForActivityQuery(date: Calendar): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX",
                Locale.US)
        // Taking the calendar's own zone keeps the printed fields and the printed offset
        // consistent with each other.
        format.timeZone = date.timeZone
        return format.format(date.time)
    }

    /**
     * Gives the day in the device's default zone, with no time or offset.
     */
    fun formatDateForActivityCache(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd",
                Locale.US)
        return format.format(date)
    }

    fun getTimeZoneOffset(date: Calendar): String {
        // The formatter keeps the device default zone, so this is that zone's offset at the
        // calendar's instant, such as -0500. The calendar's own zone is not used.
        return SimpleDateFormat("Z", Locale.getDefault()).format(date.timeInMillis)
    }

    /**
     * A null date returns "", so the nullable result is never null. The format uses the device's
     * default zone.
     */
    fun formatDateForDeviceProfileUpdatedDate(date: Date?): String? {
        try {
            if (date != null) {
                return SimpleDateFormat("MM/dd/yy hh:mm a", Locale.US).format(date)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Parses a UTC millisecond timestamp and reprints it as 12-hour time in the given zone. For
     * example, 15:30Z with America/New_York in winter, which is UTC−5, prints 10:30 AM.
     */
    fun formatDateForUpdatedDate(string: String, timezone: String?): String {
        return try {
            val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US)
            s1.timeZone = TimeZone.getTimeZone("UTC")
            val date = s1.parse(string)

            // A parse failure lands in the catch below and yields "".
            formatDate(date, "MM/dd/yy hh:mm a", timezone ?: "UTC")
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }

    }


    /**
     * A null date gives "". The zone id falls back to UTC when null, both for the offset and for
     * the formatter.
     */
    fun formatDateAddTimezoneOffset(date: Date?, pattern: String, timezone: String?, useLocale: Boolean = true): String {
        if (date == null) return ""

        // Shift the date by the offset of the given timezone at this date before formatting it in that timezone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        // The offset is the one in effect on that date. For a zone at −5 h in winter and −4 h in
        // summer, −5 h is added to a winter date and −4 h to a summer date.
        calendar.add(Calendar.MILLISECOND, TimeZone.getTimeZone(timezone ?: "UTC").getOffset(date.time))

        val format = if (useLocale) {
            SimpleDateFormat(pattern, Locale.US)
        } else {
            SimpleDateFormat(pattern)
        }
        // The formatter uses the same zone whose offset was added above.
        format.timeZone = TimeZone.getTimeZone(timezone ?: "UTC")
        return format.format(calendar.time)
    }

    /**
     * No zone is set on this parser, so the fields are read in the device's default zone.
     */
    fun formatDateForUpdatedDateShort(dateStr: String, timezone: String?): String {
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US)
        // Unlike the two-argument formatDateForUpdatedDate, a bad string here becomes the current
        // time rather than "".
        val date = try {
            s1.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
        return formatDate(date, "MM/dd/yy", timezone ?: "UTC")
    }

    // date in yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
    fun formatDateUsingTimezoneOffset(dateStr: String): String {
        // Uses the device's default zone for both the offset and the output; a parse failure falls
        // back to now.
        val timezone = TimeZone.getDefault().id
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        val date = try {
            s1.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
        return formatDateAddTimezoneOffset(date, "MM/dd/yy", timezone ?: "UTC")
    }

    // date in yyyy-MM-dd'T'HH:mm:ss
    fun formatDateToShortDate(dateInString: String, timezone: String?): String {
        // The string has no zone part, so it is read as device-local time. A failure falls back to
        // now before the date-only output.
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val date = try {
            s1.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
        return formatDate(date, "MM/dd/yy", timezone ?: "UTC")
    }

    /**
     * Returns "" for null and never null otherwise. Prints a 12-hour time with no leading zero,
     * such as 9:05 PM, in the LocaleModel zone.
     */
    fun formatDateForUpdatedDate(date: Date?): String? {
        if (date == null) return ""

        val format = SimpleDateFormat("h:mm a", Locale.US)
        format.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        return format.format(date)
    }

    /**
     * Compares day, month and year in the device zone. Two instants one hour apart across local
     * midnight give false.
     */
    fun isSameDay(day1: Date, day2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.time = day1

        val calendar2 = Calendar.getInstance()
        calendar2.time = day2

        return calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH] && calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH] && calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]

    }

    /**
     * Labels an activity as today, yesterday or a full date. The first two labels come from string
     * resources.
     */
    fun formatActivityDay(dateStr: String, context: Context, timezone: String): String {

        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.US)
        // The timestamp's fields are read in the LocaleModel zone; a parse failure uses the
        // current time.
        s1.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        var date: Date
        try {
            date = s1.parse(dateStr)
        } catch (e: ParseException) {
            date = Calendar.getInstance().time
            e.printStackTrace()
        }

        // Moving the date one day forward makes the yesterday test a today test. A date at 21:00
        // yesterday becomes 21:00 today, so isToday matches.
        val calendar2 = Calendar.getInstance()
        calendar2.time = date
        calendar2.add(Calendar.DAY_OF_MONTH, 1)

        // Today is tested first, so a date from today never reaches the yesterday branch. Both
        // tests use the device zone through isToday.
        return when {
            isToday(date) -> {
                context.getString(R.string.today)
            }
            isToday(calendar2.time) -> {
                context.getString(R.string.yesterday)
            }
            else -> {
                // Other dates print as e.g. "Mar 5, 2021" in the zone passed by the caller.
                formatDate(date, "MMM d, yyyy", timezone)
            }
        }
    }

    /**
     * Labels the week holding the date as this week or as a start–end span. The date is read in
     * the LocaleModel zone, with now used on failure.
     */
    fun formatActivityWeek(dateStr: String, context: Context, timezone: String): String? {
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.US)
        s1.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        var date: Date
        try {
            date = s1.parse(dateStr)
        } catch (e: ParseException) {
            date = Calendar.getInstance().time
            e.printStackTrace()
        }

        val calendar1 = Calendar.getInstance()
        calendar1.time = date
        // Moves to the first day of the date's week, as defined by the default locale.
        calendar1.set(Calendar.DAY_OF_WEEK, calendar1.firstDayOfWeek)

        val calendar2 = Calendar.getInstance()
        calendar2.time = date
        // With a Sunday-first locale, SUNDAY (1) plus 6 is SATURDAY, the last day of that week.
        calendar2.set(Calendar.DAY_OF_WEEK, calendar2.firstDayOfWeek + 6)


        return when {
            isThisWeek(date) -> {
                context.getString(R.string.this_week)
            }
            else -> {
                // When both ends fall in one month, the end shows only the day, as in "Mar 3 — 9".
                // Otherwise it shows the month too, as in "Mar 30 — Apr 5".
                String.format("%s — %s",
                        formatDate(calendar1.time, "MMM d", timezone),
                        if (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)) formatDate(calendar2.time, "d", timezone) else formatDate(calendar2.time, "MMM d", timezone));

            }
        }

    }

    /**
     * The date is read in the LocaleModel zone with now as the fallback. A null zone argument
     * becomes UTC for the output.
     */
    fun formatActivityMonth(dateStr: String, context: Context, timezone: String?): String {
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.US)
        s1.timeZone = (TimeZone.getTimeZone(LocaleModel.getTimeZone()))
        var date: Date
        try {
            date = s1.parse(dateStr)
        } catch (e: ParseException) {
            date = Calendar.getInstance().time
            e.printStackTrace()
        }

        val calendar2 = Calendar.getInstance()
        calendar2.time = date
        calendar2.add(Calendar.MONTH, 1)


        // The current month, as judged by isThisMonth in the device zone, gets the resource
        // string. Any other month gets the full month name and year.
        return when {
            isThisMonth(date) -> {
                String.format(Locale.US,
                        "%s",
                        context.getString(R.string.this_month))
            }
            else -> {
                formatMonth(date, timezone ?: "UTC")
            }
        }
    }

    /**
     * Full month name and year, such as "March 2021", in the given zone.
     */
    fun formatMonth(date: Date, timezone: String): String {
        return formatDate(date, "MMMM yyyy", timezone)
    }

    /**
     * The default Calendar is lenient, so an hour outside 0..23 rolls over. For example, hour 25
     * gives 01:00 on the next day.
     */
    fun dateAtHour(date: Date, hour: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = hour
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    fun nextDay(date: Date): Date {
        return addDays(date, 1)
    }

    /**
     * Calendar arithmetic carries across month and year ends, and negative counts go back. Adding
     * 1 to the 31st of a 31-day month gives the 1st of the next.
     */
    fun addDays(date: Date, days: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.DAY_OF_MONTH, days)
        return cal.time
    }

    /**
     * Returns Monday at 00:00:00.000 of the date's week in the device zone.
     */
    fun beginOfWeek(date: Date): Date {
        val cal = Calendar.getInstance()
        // Weeks start on Monday, so a Sunday input moves back to the Monday before it.
        cal.firstDayOfWeek = Calendar.MONDAY
        // The first day of the week is set before the date so that setting DAY_OF_WEEK resolves
        // within a Monday-start week.
        cal.time = date
        cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    /**
     * Returns the first day of the month at midnight in the device zone.
     */
    fun beginOfMonth(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    /**
     * getActualMaximum accounts for the month and leap year, returning 28 to 31.
     */
    fun daysInMonth(date: Date): Int {
        val monthDate = Calendar.getInstance()
        monthDate.time = date
        return monthDate.getActualMaximum(Calendar.DAY_OF_MONTH)
    }


    /**
     * Computes the same result as beginOfDay: midnight in the device's default zone.
     */
    fun getBeginingOfDay(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    /**
     * Builds text like "1 hr 2 min " for 3725 seconds: 3725/3600 = 1 hour and 125/60 = 2 minutes.
     * The 5 seconds are dropped once hours are shown.
     */
    fun formatSeconds(seconds: Long): String {
        var s = ""
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60

        // "hrs" is used only from 2 hours up. Each part keeps a trailing space, so results can end
        // in a space.
        if (hours > 0) s += String.format(Locale.US,
                "%d %s ",
                hours,
                if (hours > 1) "hrs" else "hr")
        if (minutes > 0) s += String.format(Locale.US, "%d %s ", minutes, "min")
        // Seconds appear only below one hour, so 45 gives "45 sec". Zero seconds gives "".
        if (hours == 0L && secs > 0) s += String.format(Locale.US, "%d %s", secs, "sec")

        return s
    }

    /**
     * Prints as clock digits: 3725 gives "01:02:05" and 65 gives "01:05". The hour field appears
     * only when it is non-zero.
     */
    fun formatSecondsShort(seconds: Long): String {
        var s = ""
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60

        // %02d pads to two digits but does not cap, so 100 hours prints "100:".
        if (hours > 0) s += String.format(Locale.US, "%02d:", hours)
        s += String.format(Locale.US, "%02d:", minutes)
        s += String.format(Locale.US, "%02d", secs)

        return s
    }

    /**
     * This will format the date for payload
     */
    fun formatDateForPayload(date: Date): String {
        // Gives UTC with milliseconds and a literal Z, the layout that parseDateFromPayload reads
        // back.
        val millis = date.time
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }

    /**
     * Reads the payload layout as UTC. Never returns null: a failure is logged through Timber and
     * replaced by the current time.
     */
    fun parseDateFromPayload(dateStr: String): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // parse may return null rather than throw; that case also becomes now.
            format.parse(dateStr) ?: Date()
        } catch (e: Exception) {
            Timber.d(e)
            Date()
        }
    }

    /**
     * This will format the date for test-notification.
     */
    fun formatDateForTestNotification(date: Date): String {
        // No zone is set, so the time is the device-local one. The layout has no space before AM
        // or PM, as in 03/05/2021 09:05PM.
        return SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.US).format(date)
    }

    @Throws(Exception::class)
    fun stringToDate(dateFormat: DateFormat, str: String): Date {
        return try {
            dateFormat.parse(str)
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    /**
     * True only for a non-null date strictly earlier than 150 minutes before now; null gives
     * false.
     */
    fun isBatteryUpdateTimeOld(date: Date?): Boolean {
        if (date != null) {
            val cal2 = Calendar.getInstance()
            cal2.add(Calendar.MINUTE, -150)
            if (date.before(cal2.time)) {
                return true
            }
        }
        return false
    }

    /**
     * Calendar.HOUR moved by −24 is a 24-hour step back from now; a null date gives false.
     */
    fun isUpdateTime24HourAgo(date: Date?): Boolean {
        if (date != null) {
            val cal2 = Calendar.getInstance()
            cal2.add(Calendar.HOUR, -24)
            if (date.before(cal2.time)) {
                return true
            }
        }
        return false
    }

    /**
     * Goes back whole days from now in the device calendar, crossing year starts as needed and
     * keeping the time of day.
     */
    fun getDateDaysAgo(days: Int): String {
        val date = Calendar.getInstance()
        date.add(Calendar.DAY_OF_YEAR, -days)
        // Formatted in UTC, so the trailing literal 'Z' is true.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date.timeInMillis)
    }

    fun formatNotificationCreatedDate(dateInString: String): String {
        // Input that does not match parseDate's pattern gives "".
        val date = parseDate(dateInString) ?: return ""
        // Prints the weekday name and month/day, such as "Tuesday 03/05", in the device zone.
        val sdf = SimpleDateFormat("EEEE MM/dd", Locale.US)
        return sdf.format(date)
    }

    /**
     * Picks the wording by age: within two hours, a custom minute and hour text; within a day,
     * hour resolution; within a week, day resolution; otherwise week resolution. A null date gives
     * "".
     */
    fun getRelativeTimestamp(date: Date?): String {
        val timeZoneId = TimeZone.getDefault().id
        date?.also {
            // All three cut-offs are offsets from the current instant. The zone only matters for
            // how day steps land around daylight-saving changes.
            val twoHoursBack = currentDayTimeCalendarInstance().apply { this.add(Calendar.HOUR_OF_DAY, -2) }
            val weekBack = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId ?: "UTC")).apply { this.add(Calendar.DAY_OF_YEAR, -7) }
            val dayBack = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId ?: "UTC")).apply { this.add(Calendar.DAY_OF_YEAR, -1) }

            // The branches are checked in order, so each later one only sees dates older than the
            // earlier cut-off.
            return when {
                date.after(twoHoursBack.time) -> {
                    formatTimeDifferenceToHourAndMinutes(System.currentTimeMillis() - date.time)
                }
                date.before(twoHoursBack.time) && date.after(dayBack.time) -> {
                    android.text.format.DateUtils.getRelativeTimeSpanString(date.time,
                            System.currentTimeMillis(),
                            android.text.format.DateUtils.HOUR_IN_MILLIS).toString()
                }
                date.after(weekBack.time) -> {
                    android.text.format.DateUtils.getRelativeTimeSpanString(date.time,
                            System.currentTimeMillis(),
                            android.text.format.DateUtils.DAY_IN_MILLIS).toString()
                }
                else -> {
                    android.text.format.DateUtils.getRelativeTimeSpanString(date.time,
                            System.currentTimeMillis(),
                            android.text.format.DateUtils.WEEK_IN_MILLIS).toString()
                }
            }

        }
        return ""
    }

    /**
     * Whole minutes and hours are truncated. For example, 1 minute gives "1 min ago", 45 gives "45
     * mins ago", and 90 gives "1 hr 30 mins ago". A future date reaching here gives a negative
     * count.
     */
    private fun formatTimeDifferenceToHourAndMinutes(timeInMillis: Long): String {
        return if (TimeUnit.MILLISECONDS.toHours(timeInMillis) < 1) {
            if (TimeUnit.MILLISECONDS.toMinutes(timeInMillis) < 2) {
                String.format("%1d min ago", TimeUnit.MILLISECONDS.toMinutes(timeInMillis))
            } else {
                String.format("%1d mins ago", TimeUnit.MILLISECONDS.toMinutes(timeInMillis))
            }
        } else {
            // The leftover minutes are the total minutes minus whole hours in minutes: 135 minutes
            // gives 2 hours and 135 − 120 = 15.
            val remainingMins = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMillis))
            if (remainingMins < 2) {
                String.format("%1d hr %1d min ago", TimeUnit.MILLISECONDS.toHours(timeInMillis), remainingMins)
            } else {
                String.format("%1d hr %1d mins ago", TimeUnit.MILLISECONDS.toHours(timeInMillis), remainingMins)
            }
        }
    }

    /**
     * Reads the fields in the LocaleModel zone and prints "MM/dd" in the given zone; a parse
     * failure uses now.
     */
    fun formatDateToMonthAndDateFomat(dateInString: String, timeZone: String): String? {
        val formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        formattedDate.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        val date = try {
            formattedDate.parse(dateInString)
        } catch (e: ParseException) {
            val calendar: Calendar = Calendar.getInstance()
            e.printStackTrace()
            calendar.time
        }
        return formatDate(date, "MM/dd", timeZone)
    }

    /**
     * Returns the full month name, such as "March", of the parsed date in the given zone.
     */
    fun formatDateToMonth(dateInString: String, timeZone: String): String? {
        val formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val date = parseDateWithFormat(formattedDate, dateInString, timeZone)
        return formatDate(date, "MMMM", timeZone)

    }

    /**
     * Overwrites the passed formatter's zone with the LocaleModel zone, so the caller's formatter
     * is changed. A parse failure gives the current time.
     */
    private fun parseDateWithFormat(format: SimpleDateFormat, dateInString: String, timeZone: String): Date {
        format.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        val date = try {
            format.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            Calendar.getInstance().time
        }
        return date
    }

    /**
     * The input is epoch seconds, scaled by 1000 to milliseconds before formatting in UTC.
     */
    fun getTimestampFromEpochMilliSecs(time: Long): String {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // An exception returns its own text instead of a timestamp.
            return sdf.format(Date(time * 1000))
        } catch (e: Exception) {
            e.printStackTrace()
            return e.toString()
        }
    }

    /**
     * Returns triple; day, month, year
     */
    fun getCurrentDayMonthYear(): Triple<Int, Int, Int> {
        // The Joda LocalDateTime holds the current time in Joda's default zone. Its monthOfYear is
        // already 1-based.
        val currdt = LocalDateTime()
        return Triple(currdt.dayOfMonth, currdt.monthOfYear, currdt.year)
    }

    /**
     * Returns triple; year, month, day
     *
     */
    fun getYearMonthDay(date: Date): Triple<Int, Int, Int> {
        // Calendar.MONTH is zero-based, so March reads 2 and is returned as 3.
        val calendar = Calendar.getInstance()
        calendar.time = date
        return Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Parses a UTC timestamp but reads the year, month and day in the device zone. At UTC−5,
     * 02:00Z gives the previous day's date.
     */
    fun getYearMonthDayFromDateForAppt(dateString: String): Triple<Int, Int, Int>? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")

        val calendar = Calendar.getInstance()
        // A string that cannot be parsed throws ParseException out of this method, since no catch
        // surrounds it.
        val date = format.parse(dateString)
        date?.also {
            calendar.time = it
            return Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        } ?: run {
            return null
        }

    }

    /**
     * Returns triple: year, month, day
     */
    fun getYearMonthDayFromTimeStamp(timeInMillis: Long): Triple<Int, Int, Int> {
        // Reads epoch milliseconds in the device zone and returns a 1-based month, like
        // getYearMonthDay.
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeInMillis)
        return Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Returns a Calendar set to now in the device's current default zone.
     */
    fun currentDayTimeCalendarInstance() = Calendar.getInstance(TimeZone.getTimeZone(TimeZone.getDefault().id))

    /**
     * The formatter uses the device default zone on the calendar's instant, not the calendar's own
     * zone. Output looks like "Tuesday - 05 Mar".
     */
    fun getFormattedDateForAppt(calendar: Calendar): String {
        val apptDateFormat = SimpleDateFormat("EEEE - dd MMM", Locale.US)
        return apptDateFormat.format(calendar.time)
    }

    /**
     * A null or empty string returns "". Otherwise the text is built from parseDate's result. If
     * that result is null, the shift yields "" and Integer.parseInt throws NumberFormatException.
     */
    fun getFormattedDateForReminder(dateInString: String?, addSuffix: Boolean = true): String {
        dateInString?.takeIf { it.isNotEmpty() }?.also {
            val timeZoneId = TimeZone.getDefault().id
            val date = parseDate(dateInString)
            var dateWithoutSuffix = formatDateAddTimezoneOffset(date, "EEEE - MMM dd", timeZoneId ?: "UTC")
            // The day number is read from the same shifted date as the text, so the suffix matches
            // the day shown. 11, 12 and 13 are special-cased below.
            val dayOfMonth = Integer.parseInt(formatDateAddTimezoneOffset(date, "dd", timeZoneId ?: "UTC"))
            // With addSuffix, day 22 gives 22 % 10 = 2 and "nd", while day 12 is caught by the
            // 11..13 range and gives "th".
            return if (!addSuffix) {
                dateWithoutSuffix
            } else {
                // 11th, 12th and 13th take "th" despite their last digit
                dateWithoutSuffix + if (dayOfMonth in 11..13) "th" else when (dayOfMonth % 10) {
                    1 -> "st"
                    2 -> "nd"
                    3 -> "rd"
                    else -> "th"
                }
            }
        }
        return ""
    }

    /**
     * Returns parseDateUTC's result unchanged: the same two patterns and the same null on failure.
     */
    fun getDateFromDateString(dateInString: String): Date? {
        return parseDateUTC(dateInString)
    }

    /**
     * Returns the hour (0–23) and minute of a UTC timestamp in the device zone. A null or empty
     * string gives a pair of nulls.
     */
    fun getFormattedTimeForReminder(dateInString: String?): Pair<Int?, Int?> {
        dateInString?.takeIf { it.isNotEmpty() }?.also {
            val timeZoneId = TimeZone.getDefault().id
            val date = parseDateUTC(dateInString)
            // If parseDateUTC returned null, assigning it to time makes Calendar throw a
            // NullPointerException.
            return Calendar.getInstance(TimeZone.getTimeZone(timeZoneId ?: "UTC")).run {
                this.time = date
                Pair(this.get(Calendar.HOUR_OF_DAY), this.get(Calendar.MINUTE))
            }
        }
        return Pair(null, null)
    }

    /**
     * @param dateStr in utc string format
     * @return date/time in the specific timezone offset
     */
    fun getFormattedDateForAppt(dateStr: String): String {
        // A string that is not a parsable UTC string gives "".
        val date = parseUTCtoLocal(dateStr)?.time ?: return ""
        // The format is applied in the LocaleModel zone, as in "Tuesday - 05 Mar".
        val apptDateFormat = SimpleDateFormat("EEEE - dd MMM", Locale.US)
        apptDateFormat.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        return apptDateFormat.format(date)
    }

    fun getFormattedDateForApptsList(dateStr: String): String {
        // Prints the month and year, such as "Mar 2021", in the device's default zone; an
        // unparsable string gives "".
        val date = parseUTCtoLocal(dateStr)?.time ?: return ""
        val apptDateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
        apptDateFormat.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
        return apptDateFormat.format(date)
    }

    fun getFormattedTimeForAppt(dateStr: String): String {
        val date = parseUTCtoLocal(dateStr)?.time ?: return ""
        // Prints a zero-padded 12-hour time, such as "09:05 PM", in the LocaleModel zone.
        val apptTimeFormat = SimpleDateFormat("hh:mm a", Locale.US)
        apptTimeFormat.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())
        return apptTimeFormat.format(date)
    }

    /**
     * Reads the timestamp as UTC and wraps the instant in a device-zone Calendar. The instant is
     * unchanged; only the field view is local. Any failure returns null.
     */
    fun parseUTCtoLocal(string: String): Calendar? {
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        s1.timeZone = TimeZone.getTimeZone("UTC")

        try {
            s1.parse(string).also { date ->
                val toRet = Calendar.getInstance()
                toRet.time = date
                return toRet
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Reads the same layout but treats its wall-clock fields as LocaleModel-zone time, not UTC.
     * The literal Z is ignored.
     */
    fun parseLocalToUTC(string: String): Calendar? {

        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // With a UTC+2 zone, "10:00:00.000Z" becomes the instant 08:00 UTC. A failure returns
        // null.
        s1.timeZone = TimeZone.getTimeZone(LocaleModel.getTimeZone())

        try {
            s1.parse(string).also { date ->
                val toRet = Calendar.getInstance()
                toRet.time = date
                return toRet
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Prints the calendar's instant in UTC; the calendar's own zone has no effect. The output is
     * in the layout parseUTCtoLocal reads.
     */
    fun localToUtcString(calendar: Calendar): String {
        val s1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        s1.timeZone = TimeZone.getTimeZone("UTC")
        return s1.format(calendar.time)
    }

    /**
     * Gives the same day, month and year comparison as isSameDay, in the device zone.
     */
    fun compareDates(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance().apply { this.time = date1 }
        val calendar2 = Calendar.getInstance().apply { this.time = date2 }
        return calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH] &&
                calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH] &&
                calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]
    }

    /**
     * Counts minutes since local midnight in the device zone, so 14:30 gives 14 × 60 + 30 = 870.
     */
    fun getMinuteOfTheDay(date: Date): Int {
        return Calendar.getInstance().apply { this.time = date }.run {
            this[Calendar.HOUR_OF_DAY] * 60 + this[Calendar.MINUTE]
        }
    }

    /**
     * Maps a 24-hour time to 12-hour parts for the time_text resource. For example, 0:05 gives
     * "12", "05" and AM, and 18:07 gives "06", "07" and PM.
     */
    fun formatTime(hour: Int, min: Int, context: Context): String {
        // Hour 0 shows as 12, hours 13 to 23 drop by 12, and hours 1 to 12 stay as they are. AM
        // covers hours below 12, so 12 is PM.
        val hourFmt = if (hour == 0) {
            12
        } else if (hour > 12) {
            hour % 12
        } else {
            hour
        }
        return context.getString(
                R.string.time_text,
                String.format("%02d", hourFmt),
                String.format("%02d", min),
                if (hour < 12) AMPM.AM else AMPM.PM)
    }

    /**
     * Reads a date-only string as UTC midnight. A null result or any failure is logged and
     * replaced by now.
     */
    fun getDateToSDKVersion(dateStr: String): Date {
        val s1 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        s1.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            s1.parse(dateStr) ?: Date()
        } catch (e: Exception) {
            Timber.d(e)
            Date()
        }
    }

    /**
     * Picks a walk name from the current hour in the device zone: 3–11 morning and 12–16
     * afternoon. All other hours, 17–23 and 0–2, give evening.
     */
    fun getDefaultTimelineName(): String {
        val calendar = Calendar.getInstance()
        return MainApp.instance.appContext.run {
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            when {
                // The bounds are inclusive on both ends, so hour 11 is still morning and hour 16
                // still afternoon.
                3 <= hour && 11 >= hour -> {
                    getString(R.string.morning_walk)
                }
                12 <= hour && 16 >= hour -> {
                    getString(R.string.afternoon_walk)
                }
                else -> {
                    getString(R.string.evening_walk)
                }
            }
        }
    }
}
