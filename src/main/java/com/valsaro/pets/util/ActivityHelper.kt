package com.valsaro.pets.util

import com.valsaro.pets.model.activity.DailyActivityItem
import com.valsaro.pets.model.activity.DeviceActivity
import com.valsaro.pets.model.activity.HourlyActivityItem

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ActivityHelper {
    /**
     * Populate missing data for the daily view
     */
    fun populateMissingDataForDay(data: DeviceActivity, profileCreatedDate: Date?): Single<DeviceActivity> {
        // The end is today at 00:01 while the start is at 00:00. So when the cursor reaches today
        // 00:00 it is not after the end, and today is included. For example, a start 7 days back
        // gives 8 daily items.
        val endDate = Calendar.getInstance()
        endDate[Calendar.HOUR_OF_DAY] = 0
        endDate[Calendar.MINUTE] = 1
        endDate[Calendar.SECOND] = 0
        val startDate = (endDate.clone() as Calendar)
        startDate.add(Calendar.DAY_OF_YEAR, -7)

        // if profile created date is valid use that as start date
        if (profileCreatedDate != null) {
            // Only a creation date later than the start of the 7-day window narrows the range.
            if (profileCreatedDate.after(startDate.time)) {
                startDate.time = profileCreatedDate
            }
        }

        startDate[Calendar.HOUR_OF_DAY] = 0
        startDate[Calendar.MINUTE] = 0
        startDate[Calendar.SECOND] = 0

        // The range is filled when the Single is subscribed, not when this method is called.
        return Single.create { emitter ->
            val updatedActivityItems = populateMissingData(
                    data,
                    endDate,
                    startDate
            )


            emitter.onSuccess(updatedActivityItems)
        }
    }

    /**
     * Populate missing data for the last four weeks, from Sunday to Saturday.
     */
    fun populateMissingDataForWeek(data: DeviceActivity, profileCreatedDate: Date?): Single<DeviceActivity> {
        // Both calendars start from the same instant, so they share the same milliseconds.
        val endDate = Calendar.getInstance()
        val startDate = (endDate.clone() as Calendar)
        endDate[Calendar.HOUR_OF_DAY] = 0
        endDate[Calendar.MINUTE] = 0
        endDate[Calendar.SECOND] = 0
        // Moves to Saturday of the current calendar week, at midnight.
        endDate[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
        startDate.add(Calendar.WEEK_OF_YEAR, -4)

        if (profileCreatedDate != null) {
            if (profileCreatedDate.after(startDate.time)) {
                startDate.time = profileCreatedDate
            }
        }

        startDate[Calendar.HOUR_OF_DAY] = 0
        startDate[Calendar.MINUTE] = 0
        startDate[Calendar.SECOND] = 0
        // Snaps the start to Sunday of its week, so the range covers whole weeks.
        startDate[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY

        return Single.create { emitter ->
            val updatedActivityItems = populateMissingData(
                    data,
                    endDate,
                    startDate
            )


            emitter.onSuccess(updatedActivityItems)
        }
    }

    /**
     * populate missing data only for month.
     */
    fun populateMissingDataForMonth(data: DeviceActivity, profileCreatedDate: Date?): Single<DeviceActivity> {
        val endDate = Calendar.getInstance()
        val startDate = (endDate.clone() as Calendar)
        endDate[Calendar.HOUR_OF_DAY] = 0
        endDate[Calendar.MINUTE] = 0
        endDate[Calendar.SECOND] = 0
        // The end is the last day of the current month. The start below is the first day of the
        // month 12 months back, or of the profile's creation month if that is later.
        endDate[Calendar.DAY_OF_MONTH] = endDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        startDate.add(Calendar.MONTH, -12)

        if (profileCreatedDate != null) {
            if (profileCreatedDate.after(startDate.time)) {
                startDate.time = profileCreatedDate
            }
        }

        startDate[Calendar.HOUR_OF_DAY] = 0
        startDate[Calendar.MINUTE] = 0
        startDate[Calendar.SECOND] = 0
        startDate[Calendar.DAY_OF_MONTH] = startDate.getActualMinimum(Calendar.DAY_OF_MONTH)

        return Single.create { emitter ->
            val updatedActivityItems = populateMissingData(
                    data,
                    endDate,
                    startDate
            )


            emitter.onSuccess(updatedActivityItems)
        }
    }

    /**
     * Populate missing Data
     *
     * @param endDate last day of the range
     * @param startDate first day of the range, advanced day by day until it passes [endDate]
     */
    fun populateMissingData(data: DeviceActivity, endDate: Calendar, startDate: Calendar): DeviceActivity {
        // Walks the cursor `startDate` forward one day at a time until it passes `endDate`, giving one
        // item per day. This changes the calendar passed in as `startDate`. A null dailyActivity throws.
        val dailyActivityItems: MutableList<DailyActivityItem> = ArrayList<DailyActivityItem>()
        while(!startDate.after(endDate)) {
            // Items are matched by year and day of year. Items with unparseable dates never match.
            // If several items share a day, any one of them may be picked.
            val matchingItem = data.dailyActivity!!.stream()
                    .filter{ item -> startDate[Calendar.YEAR] == parseDateForActivityDate(item.date)?.get(Calendar.YEAR) && startDate[Calendar.DAY_OF_YEAR] == parseDateForActivityDate(item.date)?.get(Calendar.DAY_OF_YEAR)}
                    .findAny()
                    .orElse(null)
            // A day with no data gets 24 zero hours, so the charts always have a full range.
            if (matchingItem == null) {
                dailyActivityItems.add(populatEmptyDailydata(dateToString(startDate.time)))
            } else {
                dailyActivityItems.add(checkFillEmptyHourData(matchingItem))
            }
            startDate.add(Calendar.DAY_OF_YEAR, 1)
        }
        return DeviceActivity(data.latestActivity, data.earliestActivity, dailyActivityItems, data.weeklyAverages, data.monthlyAverages)
    }

    /**
     * when the data came with any missing hours this code populate all with zero.
     */
    fun populateEmptyHourlyData(): List<HourlyActivityItem> {
        val hourlyActivityItems: MutableList<HourlyActivityItem> = ArrayList<HourlyActivityItem>()
        val hourCount = 24
        for (i in 0 until hourCount) {
            hourlyActivityItems.add(HourlyActivityItem(i, 0, 0))
        }
        return hourlyActivityItems
    }

    /**
     * when the data came with any missing hours then missing hours are filled with zero.
     */
    fun checkFillEmptyHourData(temp: DailyActivityItem): DailyActivityItem {
        val hourlyActivityItems: MutableList<HourlyActivityItem> = ArrayList<HourlyActivityItem>()
        val hourCount = 24
          // The result always has exactly 24 entries, hours 0 to 23. Hours missing from the data
          // get zeros, and entries with other temporalPeriod values are dropped. A null
          // hourlyActivity throws.
          for (i in 0 until hourCount) {
              hourlyActivityItems.add(temp.hourlyActivity!!.stream()
                  .filter{ item -> item.temporalPeriod == i }
                  .findAny()
                  .orElse(HourlyActivityItem(i, 0, 0)))
        }
        return DailyActivityItem(temp.date, hourlyActivityItems, temp.secondsAppliedToGoal, temp.steps)
    }

    fun populatEmptyDailydata(date: String): DailyActivityItem {
        return DailyActivityItem(date, populateEmptyHourlyData(), 0)
    }

    fun dateToString(date: Date): String {
        // Uses the same pattern as parseDateForActivityDate, so generated dates parse back. No
        // zone is set, so the device's default zone applies.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return format.format(date)
    }

    fun parseDateForActivityDate(string: String): Calendar? {
        // format: yyyy-MM-dd'T'HH:mm:ss
        val dateSupplied = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        return try {
            // parse(String) can stop before the end of the text, so trailing text after the
            // seconds is ignored.
            val parsedDate = dateSupplied.parse(string)
            val cal = Calendar.getInstance()
            cal.time = parsedDate
            cal
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
