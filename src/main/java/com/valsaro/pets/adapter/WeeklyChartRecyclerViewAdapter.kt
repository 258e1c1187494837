/*
 * Binds one chart row per entry in the first list of items, showing that week's total active time,
 * a title built from the week's first day, and a weekly chart that also receives the weekly
 * averages.
 */
package com.valsaro.pets.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import com.valsaro.pets.enums.ChartType
import com.valsaro.pets.model.activity.DailyActivityItem
import com.valsaro.pets.model.activity.MonthlyAverage
import com.valsaro.pets.model.activity.WeeklyAverage
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.viewHolder.ActivityChartViewHolder
import java.util.TimeZone
import kotlin.math.roundToInt

class WeeklyChartRecyclerViewAdapter(
        val items: Triple<List<Pair<Int, List<DailyActivityItem>>>, List<WeeklyAverage>, List<MonthlyAverage>>,
        val context: AppCompatActivity
) : RecyclerView.Adapter<ActivityChartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityChartViewHolder {
        return ActivityChartViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_week_activities, parent, false), context
        )
    }

    override fun onBindViewHolder(holder: ActivityChartViewHolder, position: Int) {
        var totalTime = 0
        items.first[position].second.forEach {
            // Each day is rounded to whole minutes before summing, so three days of 90 s give 2 +
            // 2 + 2 = 6 min rather than 4.5.
            totalTime += (it.secondsAppliedToGoal / 60.0).roundToInt()
        }
        val hours = totalTime / 60
        val minute = totalTime % 60
        // For example, 135 min shows as "2 hr 15 min", 45 min as "45 min", and 0 as "--".
        holder.activeTime.text = when {
            hours > 0 -> {
                "$hours hr $minute min"
            }
            totalTime > 0 -> {
                "$totalTime min"
            }
            else -> {
                "--"
            }
        }
        // The title uses the first day's date in the device's default time zone; first() throws if
        // that week's list is empty.
        holder.titleTv.text = DateUtils.formatActivityWeek(
                items.first[position].second.first().date,
                context,
                TimeZone.getDefault().id)
        // The chart is initialised before its data is set.
        holder.initChart(ChartType.WEEKLY, null)
        holder.setChartData(items.first[position].second, items.second)
    }

    override fun getItemCount(): Int {
        // Only the first list of items determines the row count.
        return items.first.size
    }
}
