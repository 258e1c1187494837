/*
 * Renders one row per month, with the row count taken from items.first. Each entry there pairs a
 * label with that month's DailyActivityItem list. Binding sums the daily active minutes and takes
 * the title and chart start date from the month's first day. It passes the days, along with the
 * monthly averages in items.third, to the chart. Each month's day list must be non-empty, because
 * first() throws on an empty list.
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

class MonthlyChartRecyclerViewAdapter(
    val items: Triple<List<Pair<String, List<DailyActivityItem>>>, List<WeeklyAverage>, List<MonthlyAverage>>,
    val context: AppCompatActivity
) : RecyclerView.Adapter<ActivityChartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityChartViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_month_activities, parent, false)
        return ActivityChartViewHolder(itemView, context)
    }

    override fun onBindViewHolder(holder: ActivityChartViewHolder, position: Int) {
        var activeMinutes = 0
        // Each day is rounded before summing: two days of 90 s each become 2 + 2 = 4 minutes, not
        // 3.
        for (item in items.first[position].second) {
            activeMinutes += (item.secondsAppliedToGoal / 60.0).roundToInt()
        }
        val activeHours = activeMinutes / 60
        val minutesRemainder = activeMinutes % 60
        // Has no 24-hour cap, so 1500 minutes reads "25 hr 0 min".
        holder.activeTime.text = if (activeHours > 0) "$activeHours hr $minutesRemainder min"  else if (activeMinutes > 0) "$activeMinutes min" else "--"
        holder.titleTv.text = DateUtils.formatActivityMonth(items.first[position].second.first().date, context, TimeZone.getDefault().id)
        holder.initChart(ChartType.MONTHLY, DateUtils.parseDateForActivityDate(items.first[position].second.first().date))
        // The second parameter keeps its default value
        holder.setChartData(items.first[position].second, monthlyAverage = items.third)
    }

    override fun getItemCount() = items.first.size
}
