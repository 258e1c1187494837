/*
 * Binds one RecyclerView row that draws a pet's activity as a bar chart in daily, weekly or
 * monthly mode. initChart must run first: it stores chartType and sets the axis ranges and label
 * formatters for that mode. After it, setDailyChartData plots hourly items in minutes, or
 * setChartData plots daily items in hours and adds dashed average lines. setChartData reads
 * chartType to choose between weekly and monthly averages. In weekly mode initChart also swaps in
 * ActivityBarChartRenderer, passing it a ribbon bitmap and the pet's daily goal in hours.
 */
package com.valsaro.pets.viewHolder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.valsaro.pets.R
import com.valsaro.pets.enums.ChartType
import com.valsaro.pets.model.activity.DailyActivityItem
import com.valsaro.pets.model.activity.HourlyActivityItem
import com.valsaro.pets.model.activity.MonthlyAverage
import com.valsaro.pets.model.activity.WeeklyAverage
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.toBitmap
import com.valsaro.pets.util.barChartExtensions.ActivityBarChartRenderer

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.math.roundToInt

/**
 * The context passed in is used for colors and drawables; the view supplies the chart and the
 * label views.
 */
class ActivityChartViewHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {

    val barChart: BarChart = view.findViewById(R.id.barChart)
    /**
     * Set only by initChart, so reading it earlier, for example in setChartData, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chartType: ChartType

    val titleTv: TextView = view.findViewById(R.id.title_tv)
    val activeTime: TextView = view.findViewById(R.id.active_time)
    val activeTimeTitle: TextView = view.findViewById(R.id.active_time_title)
    val notEnoughDataTv: TextView = view.findViewById(R.id.not_enough_data_label)
    val checkBackLaterTv: TextView = view.findViewById(R.id.check_back_later_label)
    val goalReachedRibbon: ImageView = view.findViewById(R.id.goal_reached_ribbon)
    val lastUpdatedTime: TextView = view.findViewById(R.id.last_updated_time)

    /**
     * The date only matters for MONTHLY, which needs it to be non-null because the label count
     * comes from its month length.
     */
    fun initChart(chartType: ChartType, date: Date?) {
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(false)
        barChart.description.isEnabled = false
        barChart.setPinchZoom(false)
        barChart.setScaleEnabled(false)
        barChart.setDrawGridBackground(false)
        barChart.extraTopOffset = 10f

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 keeps x labels on whole indices, one per hour or day slot.
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        // Weekly and monthly later shift this minimum down by 0.25 so the first bar is not cut off
        // at the edge.
        xAxis.axisMinimum = 0f
        xAxis.typeface = Typeface.DEFAULT
        xAxis.textSize = 11f

        // Set the upper bound (Max value) for the X-axis based on the month's last day
        val numberOfDaysInCurrentMonth = date?.let {
            // The month length comes from the given date, so a date in a 30-day month yields 30.
            val calendar = Calendar.getInstance().apply {
                time = it
            }
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        this.chartType = chartType
        if (chartType == ChartType.DAILY) {
            // The x range 0..24 covers the hours of a day, and five forced labels land at 0, 6,
            // 12, 18 and 24.
            xAxis.axisMaximum = 24f
            xAxis.setLabelCount(5, true)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The ranges overlap, and when takes the first match: 0 gives 12am, 6 hits
                    // 2..6 and gives 6am, 12 hits 6..12 and gives Noon, 18 gives 6pm, 24 falls to
                    // else and gives 12am.
                    return when (value.roundToInt()) {
                        in (0..1) -> {
                            "12am"
                        }

                        in (2..6) -> {
                            "6am"
                        }

                        in (6..12) -> {
                            "Noon"
                        }

                        in (12..21) -> {
                            "6pm"
                        }

                        else -> {
                            "12am"
                        }
                    }
                }
            }
        }

        if (chartType == ChartType.WEEKLY) {
            // Together with the shifted minimum, the range is -0.25..6.25, which gives seven bars
            // at indices 0..6 with padding on both sides.
            xAxis.axisMaximum = 6f + 0.25f
            xAxis.axisMinimum = xAxis.axisMinimum - 0.25f
            xAxis.setLabelCount(7)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Index 0 is labelled Sunday, so the first item passed to setChartData is
                    // drawn under Su.
                    return when (value.roundToInt()) {
                        0 -> {
                            "Su"
                        }

                        1 -> {
                            "M"
                        }

                        2 -> {
                            "Tu"
                        }

                        3 -> {
                            "W"
                        }

                        4 -> {
                            "Th"
                        }

                        5 -> {
                            "F"
                        }

                        6 -> {
                            "Sa"
                        }

                        else -> ""
                    }
                }
            }

            // A missing pet or goal gives Int.MAX_VALUE minutes, about 35.8 million hours, far
            // above any bar. A 90-minute goal gives 1.5.
            val goalMins =
                UserDefaults.instance.selectedPet?.goals?.dailyActivityGoal ?: Int.MAX_VALUE
            val goalHrs = goalMins / 60f

            // The ribbon drawable is turned into a bitmap because the renderer takes a bitmap.
            val drawable = context.getDrawable(R.drawable.ic_magenta_ribbon)!!
            val ribbonBitmap = drawable.toBitmap()

            // The renderer gets the chart's own animator and viewport handler, plus the ribbon and
            // the goal in the same hour units as the bars.
            barChart.renderer = ActivityBarChartRenderer(
                barChart,
                barChart.animator,
                barChart.viewPortHandler,
                ribbonBitmap,
                goalHrs
            )


        }

        if (chartType == ChartType.MONTHLY) {

            // Set the maximum value on the xAxis for aesthetics
            xAxis.axisMaximum = ((numberOfDaysInCurrentMonth?.toFloat() ?: 30f) - 1f + 0.25f)
            // For a 31-day month the range becomes -0.25..30.25, which holds bars 0..30.
            xAxis.axisMinimum = xAxis.axisMinimum - 0.25f

            // One label slot per day is requested, but the formatter below leaves most of them
            // blank.
            xAxis.setLabelCount(numberOfDaysInCurrentMonth!!)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // For a 31-day month, index 0 shows 1, index 14 shows 15 and index 30 shows
                    // 31; every other index shows an empty string.
                    return when (value.roundToInt()) {
                        0 -> {
                            "1"
                        }

                        14 -> {
                            "15"
                        }

                        numberOfDaysInCurrentMonth - 1 -> {
                            numberOfDaysInCurrentMonth.toString()
                        }

                        else -> ""
                    }
                }
            }
        }

        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.axisMinimum = 0f
        leftAxis.typeface = Typeface.DEFAULT
        leftAxis.textSize = 11f

        if (chartType == ChartType.DAILY) {
            // The y axis is fixed at 0..60 minutes, so five forced labels fall at 0, 15, 30, 45
            // and 60.
            leftAxis.setLabelCount(5, true)
            leftAxis.spaceTop = 15f
            leftAxis.axisMaximum = 60f
            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.roundToInt()}m"
                }
            }
        }

        if (chartType == ChartType.WEEKLY || chartType == ChartType.MONTHLY) {
            leftAxis.setLabelCount(4, true)
            // Four forced labels over 0..4.25 fall at 0, about 1.42, about 2.83 and 4.25, which
            // round to 0, 1, 3 and 4.
            leftAxis.axisMaximum = 4.25f
            leftAxis.spaceTop = 50f
            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Only the labels that round to 0 and 4 show hours. The rest get a space
                    // rather than an empty string.
                    return if (value.roundToInt() == 0 || value.roundToInt() == 4) "${value.roundToInt()}h"
                    else " "
                }
            }
        }

        val rightAxis = barChart.axisRight
        rightAxis.isEnabled = false

        barChart.legend.isEnabled = false
    }

    /**
     * A null list yields an empty data set. Each item's temporalPeriod is its x position, and
     * seconds become minutes, so 1800 s gives a 30-minute bar.
     */
    fun setDailyChartData(
        hourlyActivity: List<HourlyActivityItem>?,
    ) {
        val entries = java.util.ArrayList<BarEntry>()

        hourlyActivity?.forEach {
            val activity = it.secondsAppliedToGoal / 60f
            entries.add(BarEntry(it.temporalPeriod.toFloat(), activity))
        }

        val set = BarDataSet(entries, "TIME")
        set.color = context.getColor(R.color.brandMagenta)
        set.setDrawValues(false)
        set.setDrawIcons(false)

        val data = BarData(set)
        // Bar width is in x-axis units, so a width of 0.9 leaves a 0.1 gap between adjacent hours.
        data.barWidth = 0.9f

        data.setValueTextSize(10f)

        barChart.data = data
        barChart.notifyDataSetChanged()
    }

    /**
     * Works only after initChart, since it reads chartType. The average list that does not match
     * the mode is ignored.
     */
    fun setChartData(
        dailyActivity: List<DailyActivityItem>,
        weeklyAverage: List<WeeklyAverage> = emptyList(),
        monthlyAverage: List<MonthlyAverage> = emptyList(),
    ) {
        val entries = java.util.ArrayList<BarEntry>()

        // The list index is the x position, which lines it up with the weekday and day-of-month
        // formatters. For example, 5400 s gives 1.5 h and 50000 s (13.9 h) is capped to 12.
        dailyActivity.forEachIndexed { index, item ->
            val activity = item.secondsAppliedToGoal / 3600f
            // bars are capped at 12 hours
            entries.add(
                BarEntry(
                    index.toFloat(),
                    if (activity == 0f) 0f else if (activity > 12f) 12f else activity
                )
            )
        }

        // Limit lines from an earlier bind of this recycled holder are cleared first so they do
        // not pile up.
        barChart.axisLeft.removeAllLimitLines()

        // A line is added only when the average's week start matches the first daily item's date
        // and the average is positive. For example, 7200 s puts a dashed line at 2 h.
        if (chartType == ChartType.WEEKLY) {
            weeklyAverage.forEach { item ->
                if (isDayStartOfWeek(
                        dailyActivity.firstOrNull()?.date,
                        item.weekStartDateTime
                    ) && (item.average.toFloat() / 3600f) > 0f
                ) {
                    val line = LimitLine(item.average.toFloat() / 3600f).apply {
                        enableDashedLine(8f, 8f, 0f)
                        lineColor = ContextCompat.getColor(context, R.color.brandMagenta)
                    }
                    barChart.axisLeft.addLimitLine(line)
                }
            }
        }

        if (chartType == ChartType.MONTHLY) {
            // Monthly reuses the same date-match helper, comparing against the month start instead
            // of the week start.
            monthlyAverage.forEach { item ->
                if (isDayStartOfWeek(
                        dailyActivity.firstOrNull()?.date,
                        item.monthStartDateTime
                    ) && (item.average.toFloat() / 3600f) > 0f
                ) {
                    val line = LimitLine(item.average.toFloat() / 3600f).apply {
                        enableDashedLine(8f, 8f, 0f)
                        lineColor = ContextCompat.getColor(context, R.color.brandMagenta)
                    }
                    barChart.axisLeft.addLimitLine(line)
                }
            }
        }

        // Bars are narrower here than in the daily chart (0.7 against 0.9), and values are drawn
        // above the bars.
        val set = BarDataSet(entries, "DAYS")
        set.color = context.getColor(R.color.brandMagenta)
        set.setDrawValues(true)
        set.setDrawIcons(false)
        val data = BarData(set)
        data.barWidth = 0.7f

        data.setValueTextSize(10f)

        barChart.data = data

        (barChart.data as BarData).setDrawValues(true)

        barChart.setDrawValueAboveBar(true)
        (barChart.data as BarData).setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Only values above 12 get a whole-hour label such as 13 hr; all others show an
                // empty string.
                return if (value > 12) {
                    "${value.roundToInt()} hr"
                } else {
                    ""
                }
            }
        })

        // Called after the data and its formatter are swapped so the chart recomputes from the new
        // set.
        barChart.notifyDataSetChanged()
    }

    /**
     * Formats both strings with two DateUtils formatters in the device's zone and compares the
     * results as text. A null input is passed as an empty string.
     */
    private fun isDayStartOfWeek(
        dailyActivityStartDate: String?,
        startDate: String?,
    ): Boolean {
        val timeZone = TimeZone.getDefault().id

        val actualStartDate = DateUtils.formatDateToShortDate(dailyActivityStartDate ?: "", timeZone)
        val currentStartDate = DateUtils.formatDateForUpdatedDateShort(startDate ?: "", timeZone)

        return actualStartDate == currentStartDate
    }
}
